/*
 * Renders the HUD into an off-screen GuiGraphics and checks its lines: how many each mode draws,
 * readings taken at the player's block, the oxygen status words, and the corner each anchor puts
 * the text in.
 */
package net.daldavex.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import net.daldavex.TestWorld;
import net.daldavex.api.AmbientAPI;
import net.daldavex.config.AmbientClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AmbientDebugOverlayTest {
    @TempDir Path dir;

    /**
     * Renders one fresh 427 by 240 frame and returns its texts, each prefixed with the x,y where
     * it was drawn.
     */
    private static List<String> frame() {
        GuiGraphics g = new GuiGraphics(427, 240);
        Minecraft.m_91087_().gui.render(g, 0f);
        return g.texts();
    }

    @Test
    void hudDrawsReadingsAtPlayerPerModeAndAnchor() {
        try (TestWorld w = new TestWorld(dir)) {
            w.moveTo(0.5, 70, 0.5);
            w.set(0, 68, 0, Blocks.f_49991_.m_49966_());
            // Stone over the player's head blocks the sky, which the last DEBUG line reports as
            // sky light 0.
            for (int y = 71; y < 75; y++) w.set(0, y, 0, Blocks.STONE.m_49966_());
            // Forced off so the hud toggle below turns the overlay on rather than off.
            AmbientDebugOverlay.setEnabled(false);
            assertTrue(frame().isEmpty());
            w.run("/ambient hud");
            BlockPos at = new BlockPos(0, 70, 0);
            List<String> lines = frame();
            assertEquals(6, lines.size(), lines.toString());
            // Formatted like the HUD with one decimal in Locale.ROOT, so a decimal comma cannot
            // break the match.
            String temp = String.format(Locale.ROOT, "%.1f°C", AmbientAPI.getAmbientTemperature(w.level, at));
            assertTrue(lines.get(0).startsWith("10,10: Temp: " + temp), lines.get(0));
            assertFalse(lines.get(0).contains("Local +0.0"), "lava beside the player heats it");
            assertTrue(lines.get(1).contains("(Normal)") && lines.get(2).contains("Spring"), lines.toString());
            assertTrue(lines.get(3).contains("Instability") && lines.get(4).contains("hPa") && lines.get(4).contains("Updraft"), lines.toString());
            assertTrue(lines.get(5).contains("Sky light: 0"), lines.get(5));
            // The client oxygen and both config values are shared statics, so the finally block
            // puts back 20.9%, DEBUG and TOP_LEFT and turns the HUD off for whichever test runs
            // next.
            try {
                ClientEnvironmentData.setCurrentOxygen(15f);
                assertTrue(frame().get(1).contains("15.0% (Low)"));
                ClientEnvironmentData.setCurrentOxygen(10f);
                assertTrue(frame().get(1).contains("10.0% (Critical)"));
                AmbientClientConfig.hudMode.set("MINIMAL");
                AmbientClientConfig.hudAnchor.set("BOTTOM_LEFT");
                lines = frame();
                assertEquals(3, lines.size());
                assertTrue(lines.get(0).startsWith("10,"), lines.get(0));
                // Splitting x,y: text on commas and colons leaves y at index 1; a last line below
                // 200 of the 240-pixel height shows the bottom anchor took effect.
                assertTrue(Integer.parseInt(lines.get(2).split("[,:]")[1]) > 200, lines.toString());
                AmbientClientConfig.hudAnchor.set("TOP_RIGHT");
                // An x above 150 in the 427-pixel width shows the first line moved to the right
                // side.
                assertTrue(Integer.parseInt(frame().get(0).split(",")[0]) > 150);
                AmbientClientConfig.hudMode.set("OFF");
                assertTrue(frame().isEmpty());
            } finally {
                ClientEnvironmentData.setCurrentOxygen(20.9f);
                AmbientClientConfig.hudMode.set("DEBUG");
                AmbientClientConfig.hudAnchor.set("TOP_LEFT");
                AmbientDebugOverlay.setEnabled(false);
            }
        }
    }
}
