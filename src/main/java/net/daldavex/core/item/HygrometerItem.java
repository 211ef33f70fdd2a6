package net.daldavex.core.item;

import java.util.List;
import java.util.Locale;

import net.daldavex.api.AmbientAPI;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Higrômetro — item que exibe a umidade ambiente no bloco onde o jogador está.
 *
 * O tooltip mostra a umidade relativa e um status colorido.
 */
public class HygrometerItem extends Item {

    public HygrometerItem(Properties properties) {
        super(properties);
    }

    /**
     * Retorna o status de humidade legível com base na percentagem exata.
     *
     * @param humidity Humidade relativa em percentagem.
     * @return Status textual (ex: "Aridez Extrema / Seco").
     */
    public static String getHumidityStatus(float humidity) {
        return ScientificInstrumentHelper.getHumidityStatus(humidity);
    }

    /**
     * Retorna a cor de display do tooltip baseada na percentagem exata.
     *
     * @param humidity Humidade relativa em percentagem.
     * @return ChatFormatting color.
     */
    public static ChatFormatting getHumidityColor(float humidity) {
        return ScientificInstrumentHelper.getHumidityColor(humidity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        // Runs only on the client. On a dedicated server the nested supplier is never invoked, so
        // Minecraft is never loaded there.
        net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.m_91087_();
            Level displayLevel = level != null ? level : mc.f_91073_;
            // With no level from either source, or a null mc.f_91074_, the tooltip keeps only the
            // base lines.
            if (displayLevel == null || mc.f_91074_ == null) return;

            BlockPos pos = mc.f_91074_.m_20183_();
            // The value is a relative humidity percentage, read at mc.f_91074_'s block position at
            // the moment the tooltip is built. Nothing is cached on the stack.
            float humidity = AmbientAPI.getHumidity(displayLevel, pos);
            ChatFormatting statusColor = getHumidityColor(humidity);

            tooltip.add(Component.m_237115_("item.ambient.hygrometer.desc").m_130940_(ChatFormatting.GRAY));
            tooltip.add(
                    Component.m_237115_("item.ambient.hygrometer.reading").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(Component.m_237113_(String.format(Locale.ROOT, " %.1f%%", humidity))
                                    .m_130940_(statusColor))
            );
            tooltip.add(
                    Component.m_237115_("item.ambient.instrument.status").m_130940_(ChatFormatting.GRAY)
                            .m_7220_(Component.m_237115_(ScientificInstrumentHelper.getHumidityTranslationKey(humidity)).m_130940_(statusColor))
            );
        });
        super.m_7373_(stack, level, tooltip, flag);
    }
}
