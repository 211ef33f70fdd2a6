/*
 * Checks the Ambient buttons added to the Create World and Edit World screens, and the config
 * screen each one opens in its context. In the create flow, Save stages the values and returns to
 * Create World. The values reach the server config only when the world is built, which the
 * onCreate hook does by constructing a TestWorld. The edit flow checks where the button sits, the
 * context heading and which rows are active.
 */
package net.daldavex.client.gui;

import static net.daldavex.client.gui.AmbientConfigScreenTest.click;
import static net.daldavex.client.gui.AmbientConfigScreenTest.find;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.daldavex.config.AmbientServerConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.EditWorldScreen;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenEventHandlerTest {
    @TempDir Path dir;

    private static String drawn(Screen s, int mouseX, int mouseY) {
        // Renders the whole screen once at the given pointer position, so hover tooltips are
        // included, and joins every recorded text line so callers can search it with contains.
        GuiGraphics g = new GuiGraphics(s.f_96543_, s.f_96544_);
        s.m_88315_(g, mouseX, mouseY, 0f);
        return String.join("\n", g.texts());
    }

    @Test
    void createWorldButtonStagesValuesIntoTheNewWorld() throws Exception {
        assertNotNull(TestWorld.MOD);
        Minecraft mc = Minecraft.m_91087_();
        // A lambda can only capture effectively final locals, so this one-element array lets
        // onCreate hand back the world it builds. It stays empty until Create New World is
        // clicked.
        TestWorld[] world = new TestWorld[1];
        CreateWorldScreen create = new CreateWorldScreen(null);
        create.onCreate = () -> world[0] = new TestWorld(dir);
        mc.m_91152_(create);
        AbstractWidget cheats = find(create, "Allow Cheats");
        AbstractWidget ambient = find(create, "Ambient");
        // The Ambient button must sit exactly 28 pixels below Allow Cheats on the m_252907_ axis.
        assertEquals(cheats.m_252907_() + 28, ambient.m_252907_());
        click(create, "Ambient");
        click(mc.screen, "O₂ Depletion");
        mc.screen.m_7379_(); // Escape: back to Create World, nothing staged
        assertSame(create, mc.screen);
        // Reopening gives a fresh config screen, so the O₂ toggle made before Escape must not
        // carry over; the OFF below comes from a single toggle.
        click(create, "Ambient");
        Screen config = mc.screen;
        assertInstanceOf(AmbientConfigScreen.class, config);
        assertTrue(drawn(config, 0, 0).contains("World Creation"));
        AbstractWidget days = find(config, "Season Length");
        // One m_6375_ call 91 pixels into the Season Length row sets it straight to 50 days, with
        // no release call.
        config.m_6375_(days.getX() + 4 + 87, days.m_252907_() + 5, 0);
        assertEquals("Season Length: 50 days", days.m_6035_().getString());
        assertEquals("O₂ Depletion: OFF", click(config, "O₂ Depletion"));
        // HUD Mode, a client-config row, is not built in the creation context, so find throws.
        assertThrows(RuntimeException.class, () -> find(config, "HUD Mode"));
        // Save here returns to the parent Create World screen instead of closing everything.
        click(config, "Save");
        assertSame(create, mc.screen);
        click(create, "Create New World");
        // The world built by onCreate must start with the staged values in both its TOML file and
        // the live server config.
        try (TestWorld w = world[0]) {
            String toml = Files.readString(dir.resolve("serverconfig/ambient-server.toml"));
            assertTrue(toml.contains("daysPerSeason = 50") && toml.contains("enableOxygenDepletion = false"), toml);
            assertEquals(50, AmbientServerConfig.daysPerSeason.get());
            assertFalse(AmbientServerConfig.enableOxygenDepletion.get());
        }
    }

    @Test
    void editWorldButtonOpensWorldEditScreen() {
        assertNotNull(TestWorld.MOD);
        Minecraft mc = Minecraft.m_91087_();
        EditWorldScreen edit = new EditWorldScreen(null, "World");
        mc.m_91152_(edit);
        AbstractWidget ambient = find(edit, "Ambient");
        // The button is placed at f_96543_ minus 125 and 10 on the m_252907_ axis.
        assertEquals(edit.f_96543_ - 125, ambient.getX());
        assertEquals(10, ambient.m_252907_());
        click(edit, "Ambient");
        Screen config = mc.screen;
        assertInstanceOf(AmbientConfigScreen.class, config);
        AbstractWidget days = find(config, "Season Length");
        assertTrue(drawn(config, days.getX() + 5, days.m_252907_() + 5)
                .contains("World Edit"));
        // In World Edit, the creation-only Season Length row has f_93623_ false, while O₂
        // Depletion has it true, which matches MENU_ONLY being editable there.
        assertFalse(days.f_93623_);
        assertTrue(find(config, "O₂ Depletion").f_93623_);
        // Cancel returns to the Edit World screen that opened the config.
        click(config, "Cancel");
        assertSame(edit, mc.screen);
    }
}
