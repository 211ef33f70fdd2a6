/*
 * Drives the mod's config screen inside a live test world by clicking its rows, then checks what
 * Save and Cancel leave in the server and client configs and their TOML files. The static helpers
 * find, click and open are shared with ScreenEventHandlerTest. click returns the row's label as it
 * reads after the click, so callers can assert the new state directly. The single test runs in the
 * in-game context, where some rows are locked.
 */
package net.daldavex.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.daldavex.config.AmbientClientConfig;
import net.daldavex.config.AmbientServerConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AmbientConfigScreenTest {
    @TempDir Path dir;

    /**
     * Every child is cast to AbstractWidget, so a child of another type throws ClassCastException.
     * The first widget whose label starts with the text wins, so a short prefix such as Winter
     * must be unique. orElseThrow throws NoSuchElementException when nothing matches, and the
     * other test relies on this to prove a row is absent.
     */
    static AbstractWidget find(Screen s, String label) {
        return s.children().stream().map(c -> (AbstractWidget) c)
                .filter(w -> w.m_6035_().getString().startsWith(label)).findFirst().orElseThrow();
    }

    static String click(Screen s, String label) {
        AbstractWidget w = find(s, label);
        // Both calls aim 5 pixels in from getX and m_252907_, so the same point is used for both.
        s.m_6375_(w.getX() + 5, w.m_252907_() + 5, 0);
        s.m_6348_(w.getX() + 5, w.m_252907_() + 5, 0);
        return w.m_6035_().getString();
    }

    static Screen open(Minecraft mc) {
        // The screen is built through the config-screen extension point registered on the mod's
        // context, with a null parent, and is then made the current screen; Save and Cancel later
        // leave mc.screen null.
        Screen s = TestWorld.MOD.context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .orElseThrow().screenFunction().apply(mc, null);
        mc.m_91152_(s);
        return s;
    }

    @Test
    void inGameScreenEditsAndSavesConfigs() throws Exception {
        try (TestWorld w = new TestWorld(dir)) {
            Minecraft mc = Minecraft.m_91087_();
            Screen s = open(mc);
            // Applying the Hardcore preset puts Winter Cooling at -22.0 °C, which is the starting
            // point for the move further down.
            click(s, "Hardcore");
            assertEquals("Winter Cooling: -22.0 °C", find(s, "Winter").m_6035_().getString());
            // locked rows: MENU_ONLY and CREATION_ONLY stay as they are, with their lock notice
            assertEquals("O₂ Depletion: ON", click(s, "O₂ Depletion"));
            assertEquals("Pocket Recovery: OFF", click(s, "Pocket Recovery"));
            AbstractWidget days = find(s, "Season Length");
            // Rendering with the pointer over Season Length must record a tooltip entry that ends
            // with the creation-only notice.
            GuiGraphics g = new GuiGraphics(mc.guiWidth, mc.guiHeight);
            s.m_88315_(g, days.getX() + 5, days.m_252907_() + 5, 0f);
            assertTrue(g.entries.stream().anyMatch(e -> e.kind().equals("tooltip")
                    && e.text().endsWith("Can only be changed when creating the world.")));
            AbstractWidget winter = find(s, "Winter");
            // The press 4 pixels in, the m_7979_ call with a 35-pixel move, and the release at the
            // new point together take Winter Cooling from -22.0 to -24.0.
            s.m_6375_(winter.getX() + 4, winter.m_252907_() + 5, 0);
            s.m_7979_(winter.getX() + 4 + 35, winter.m_252907_() + 5, 0, 35, 0);
            s.m_6348_(winter.getX() + 4 + 35, winter.m_252907_() + 5, 0);
            assertEquals("Winter Cooling: -24.0 °C", winter.m_6035_().getString());
            s.m_6050_(100, 100, -10);
            assertEquals("Water Evaporation: OFF", click(s, "Water Evaporation"));
            assertEquals("HUD Mode: MINIMAL", click(s, "HUD Mode"));
            try {
                // Save closes the screen and writes the server values to the serverconfig TOML
                // inside the temp dir. O₂ Depletion still reads true because its locked row was
                // left alone.
                click(s, "Save");
                assertNull(mc.screen);
                assertEquals(-24.0, AmbientServerConfig.winterMaxCooling.get());
                assertEquals(14.5, AmbientServerConfig.oxygenExtinctionThreshold.get());
                assertTrue(AmbientServerConfig.enableOxygenDepletion.get());
                String toml = Files.readString(dir.resolve("serverconfig/ambient-server.toml"));
                assertTrue(toml.contains("winterMaxCooling = -24.0") && toml.contains("enableWaterEvaporation = false"), toml);
                assertTrue(Files.readString(TestWorld.GAME_DIR.resolve("config/ambient-client.toml"))
                        .contains("hudMode = \"MINIMAL\""));

                // A second session picks Casual and then cancels; winterMaxCooling still holds
                // -24.0, so Cancel drops the preset's staged values.
                s = open(mc);
                click(s, "Casual");
                click(s, "Cancel");
                assertNull(mc.screen);
                assertEquals(-24.0, AmbientServerConfig.winterMaxCooling.get());
            } finally {
                // hudMode is restored even when an assertion fails, because the client config is
                // static and its file sits under TestWorld.GAME_DIR, which outlives this test's
                // temporary directory.
                AmbientClientConfig.hudMode.set("DEBUG");
            }
        }
    }
}
