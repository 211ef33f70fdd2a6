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
 * Barômetro — item que exibe a pressão hidrostática no bloco onde o jogador está.
 *
 * O tooltip mostra a pressão em hPa e atm e a tendência meteorológica.
 */
public class BarometerItem extends Item {

    // 1 atm = 1013.25 hPa
    public static final float ATM_TO_HPA = 1013.25f;

    public BarometerItem(Properties properties) {
        super(properties);
    }

    /**
     * Converte pressão de atm para hPa.
     *
     * @param atm Pressão em atmosferas.
     * @return Pressão em hPa (hectopascais).
     */
    public static float atmToHpa(float atm) {
        return ScientificInstrumentHelper.atmToHpa(atm);
    }

    /**
     * Retorna o status meteorológico baseado na pressão atmosférica.
     *
     * @param pressureHpa Pressão em hPa.
     * @return Status textual (ex: "Tempo Estável / Alta Pressão").
     */
    public static String getBarometerStatus(float pressureHpa) {
        return ScientificInstrumentHelper.getBarometerStatus(pressureHpa);
    }

    /**
     * Retorna a cor de display do tooltip baseada na pressão atmosférica.
     *
     * @param pressureHpa Pressão em hPa.
     * @return ChatFormatting color (GREEN/AQUA/RED).
     */
    public static ChatFormatting getBarometerColor(float pressureHpa) {
        return ScientificInstrumentHelper.getBarometerColor(pressureHpa);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        // Only the client runs this body, because it touches Minecraft. The nested supplier keeps
        // those client classes from loading on a dedicated server, where the tooltip gets only
        // what super adds.
        net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.m_91087_();
            // Falls back to mc.f_91073_ when no level is passed. If that is also null, or
            // mc.f_91074_ is null, no reading lines are added.
            Level displayLevel = level != null ? level : mc.f_91073_;
            if (displayLevel == null || mc.f_91074_ == null) return;

            // The reading comes from mc.f_91074_'s block position, not from the stack, so every
            // barometer shows the same value at once.
            BlockPos pos = mc.f_91074_.m_20183_();
            float pressureAtm = AmbientAPI.getHydrostaticPressure(displayLevel, pos);
            // Example: 1.0 atm gives 1013.25 hPa. That is not above 1015 and is at least 990, so
            // it reads as normal and is coloured AQUA.
            float pressureHpa = atmToHpa(pressureAtm);
            ChatFormatting statusColor = getBarometerColor(pressureHpa);

            tooltip.add(Component.m_237115_("item.ambient.barometer.desc").m_130940_(ChatFormatting.GRAY));
            tooltip.add(
                    Component.m_237115_("item.ambient.barometer.reading").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(Component.m_237113_(String.format(Locale.ROOT, " %.1f hPa (%.2f atm)", pressureHpa, pressureAtm))
                                    .m_130940_(statusColor))
            );
            tooltip.add(
                    Component.m_237115_("item.ambient.instrument.tendency").m_130940_(ChatFormatting.GRAY)
                            .m_7220_(Component.m_237115_(ScientificInstrumentHelper.getBarometerTranslationKey(pressureHpa)).m_130940_(statusColor))
            );
        });
        // Called after the client block, so the instrument lines come before anything the base
        // class appends. It runs on both sides.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
