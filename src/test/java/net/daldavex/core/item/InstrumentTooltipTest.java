/*
 * Checks that the thermometer, hygrometer and barometer tooltips show the values AmbientAPI reads
 * from the client level at the player's block. It runs once in open air and once with the player
 * inside a water column next to a heat block. hover puts a fresh stack in the client player's hand
 * and joins the tooltip lines with " / ", so each assertion matches consecutive lines as one
 * string.
 */
package net.daldavex.core.item;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Locale;
import java.util.stream.Collectors;
import net.daldavex.TestWorld;
import net.daldavex.api.AmbientAPI;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstrumentTooltipTest {
    @TempDir Path dir;

    private static String hover(Item item) {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        ItemStack stack = new ItemStack(item);
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack.getTooltipLines(p, TooltipFlag.NORMAL).stream()
                .map(Component::getString).collect(Collectors.joining(" / "));
    }

    private static String fmt(String f, Object... a) {
        // Locale.ROOT keeps the expected text independent of the machine's default locale.
        return String.format(Locale.ROOT, f, a);
    }

    @Test
    void tooltipsReadTheAirAtThePlayer() {
        try (TestWorld w = new TestWorld(dir)) {
            Level client = Minecraft.m_91087_().f_91073_;
            BlockPos at = new BlockPos(0, 70, 0);
            for (boolean wet : new boolean[] {false, true}) {
                w.moveTo(0.5, 70, 0.5);
                if (wet) {
                    // The column from y 60 to 74 surrounds the player at y 70, which the next
                    // assertion expects to push pressure above 1.3 atm.
                    for (int y = 60; y < 75; y++) w.set(0, y, 0, Blocks.f_49990_.m_49966_());
                    w.set(1, 70, 0, Blocks.f_49991_.m_49966_());
                }
                float t = AmbientAPI.getAmbientTemperature(client, at);
                float h = AmbientAPI.getHumidity(client, at);
                float atm = AmbientAPI.getHydrostaticPressure(client, at);
                // wet sets both the pressure band and the tendency text expected below.
                assertEquals(wet, atm > 1.3f);
                // The expected text fixes the season at Spring and the status at Moderate in both
                // scenes.
                assertTrue(hover(AmbientItems.THERMOMETER.get()).contains(fmt("Reading: %.1f °C / Season: Spring", t)));
                assertTrue(hover(AmbientItems.HYGROMETER.get()).contains(fmt("Humidity: %.1f%% / Status: Moderate", h)));
                // The hPa value is atm times 1013.25, so 1.0 atm formats as 1013.3 hPa (1.00 atm).
                assertTrue(hover(AmbientItems.BAROMETER.get()).contains(fmt("Pressure: %.1f hPa (%.2f atm) / Tendency: %s",
                        atm * 1013.25f, atm, wet ? "Stable Weather / High Pressure" : "Normal Pressure")));
            }
        }
    }
}
