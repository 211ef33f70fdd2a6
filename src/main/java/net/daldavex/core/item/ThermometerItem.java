package net.daldavex.core.item;

import java.util.List;
import java.util.Locale;

import net.daldavex.api.AmbientAPI;
import net.daldavex.core.Season;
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
 * Termómetro — item que exibe a temperatura ambiente no bloco onde o jogador está.
 *
 * Lê a temperatura a partir do jogador do cliente, logo só funciona no CLIENT.
 * Usa appendHoverText para mostrar a temperatura ao passar o rato no item do inventário.
 *
 * Também mostra a estação atual e o desvio sazonal de temperatura.
 */
public class ThermometerItem extends Item {

    public ThermometerItem(Properties properties) {
        super(properties);
    }

    /**
     * Retorna a cor de display do tooltip baseada na temperatura em Celsius.
     *
     * @param temp Temperatura em Graus Celsius.
     * @return ChatFormatting color.
     */
    public static ChatFormatting getTemperatureColor(double temp) {
        return ScientificInstrumentHelper.getTemperatureColor(temp);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        // This client-only block is needed because Minecraft exists only on the client. The server
        // side adds just the base tooltip.
        net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.m_91087_();
            Level displayLevel = level != null ? level : mc.f_91073_;
            // Without a level from either source, or with mc.f_91074_ null, neither the
            // temperature nor the season line is shown.
            if (displayLevel == null || mc.f_91074_ == null) return;

            BlockPos pos = mc.f_91074_.m_20183_();
            float temp = AmbientAPI.getAmbientTemperature(displayLevel, pos);
            // The float is widened to double for the colour bands. 22.5 °C falls in (18, 26] and
            // is GREEN.
            ChatFormatting tempColor = getTemperatureColor(temp);

            tooltip.add(Component.m_237115_("item.ambient.thermometer.desc").m_130940_(ChatFormatting.GRAY));
            tooltip.add(
                    Component.m_237115_("item.ambient.thermometer.reading").m_130940_(ChatFormatting.DARK_GRAY)
                            .m_7220_(Component.m_237113_(String.format(Locale.ROOT, " %.1f °C", temp))
                                    .m_130940_(tempColor))
            );

            // Season and delta take only the level, not pos, so they are the same anywhere in that
            // level.
            Season season = AmbientAPI.getCurrentSeason(displayLevel);
            float sDelta = AmbientAPI.getSeasonalTemperatureDelta(displayLevel);
            tooltip.add(
                    Component.m_237110_(
                            "item.ambient.thermometer.season",
                            Component.m_237115_(season.getTranslationKey()),
                            String.format(Locale.ROOT, "%+.1f", sDelta)
                    ).m_130940_(ChatFormatting.DARK_AQUA)
            );
        });
        // Appended after the client lines on both sides, so the base tooltip always follows the
        // readings.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
