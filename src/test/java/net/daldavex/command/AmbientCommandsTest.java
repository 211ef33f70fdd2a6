/*
 * Runs the /ambient commands as the test player or the console inside a TestWorld and reads their
 * chat feedback. temp is checked for its line format and for dependence on time of day. hud is
 * checked for travelling through a packet and being player-only. season set is checked against
 * permission level, saved data and client sync. preset is checked against permission level, the
 * written TOML and how the active preset is named. last picks the final feedback line, since run
 * returns every line the command produced.
 */
package net.daldavex.command;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.daldavex.TestWorld;
import net.daldavex.api.AmbientAPI;
import net.daldavex.client.AmbientDebugOverlay;
import net.daldavex.client.ClientEnvironmentData;
import net.daldavex.config.AmbientServerConfig;
import net.daldavex.core.Season;
import net.daldavex.data.SeasonSavedData;
import net.daldavex.network.AmbientNetwork;
import net.daldavex.network.ToggleHudPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AmbientCommandsTest {
    @TempDir
    Path dir;

    private static String last(List<Component> lines) {
        return lines.get(lines.size() - 1).getString();
    }

    private static double temp(TestWorld w, long dayTime) {
        w.level.setDayTime(dayTime);
        // The day time is set first because the reading depends on it; the regex then checks every
        // field of the line.
        String line = last(w.run("/ambient temp"));
        assertTrue(line.matches("\\[Ambient] Temp: .* \\| Bioma: .* \\| Altitude: .* \\| Clima: .* \\| Sol: .* \\| Calor: .* \\(Sombra: .+\\)"), line);
        // The capture keeps an optional minus, digits and dots before °C. On a non-matching line
        // replaceAll returns the text unchanged and parseDouble throws NumberFormatException.
        return Double.parseDouble(line.replaceAll("^\\[Ambient] Temp: (-?[\\d.]+)°C.*", "$1"));
    }

    @Test
    void tempIsComputedFromTheWorld() {
        try (TestWorld w = new TestWorld(dir)) {
            // The reading at day time 18000 must be lower than at 6000, so the value follows the
            // world's clock.
            assertTrue(temp(w, 18000) < temp(w, 6000));
        }
    }

    @Test
    void hudTogglesTheClientThroughThePacketAndConsoleIsRefused() {
        try (TestWorld w = new TestWorld(dir)) {
            boolean before = AmbientDebugOverlay.isEnabled();
            assertEquals("Ambient HUD toggled.", last(w.run("/ambient hud")));
            // The toggle must go out over the channel: the last packet recorded in CHANNEL.sent is
            // a ToggleHudPacket.
            assertInstanceOf(ToggleHudPacket.class, AmbientNetwork.CHANNEL.sent.get(AmbientNetwork.CHANNEL.sent.size() - 1));
            assertNotEquals(before, AmbientDebugOverlay.isEnabled());
            // The console run is refused and does not toggle, so the next player run brings the
            // overlay back to its starting state, leaving nothing changed for later tests.
            assertEquals("This command can only be used by a player.", last(w.runConsole("/ambient hud")));
            w.run("/ambient hud");
            assertEquals(before, AmbientDebugOverlay.isEnabled());
        }
    }

    @Test
    void seasonSetIsKeptAcrossRestartAndSyncedToTheClient() {
        long offset;
        try (TestWorld w = new TestWorld(dir)) {
            w.level.setDayTime(1_234_567);
            // At permission level 1 the set command is refused and the season stays as it was;
            // level 2 is enough.
            w.player.permissionLevel = 1;
            w.run("/ambient season set winter");
            assertNotEquals(Season.WINTER, AmbientAPI.getCurrentSeason(w.level));
            w.player.permissionLevel = 2;
            assertEquals("Season set to Winter.", last(w.run("/ambient season set winter")));
            // Setting a season moves the cycle to its first day, so the status reads day 1 of 28
            // at 0 %.
            assertTrue(last(w.run("/ambient season get")).startsWith("Season: Winter - Day 1/28 (0%)"));
            offset = SeasonSavedData.get(w.level).getTimeOffset();
            assertEquals(offset, ClientEnvironmentData.getSeasonTimeOffset());
            assertEquals(Season.WINTER, AmbientAPI.getCurrentSeason(Minecraft.m_91087_().f_91073_));
            // The client copy is zeroed before each move, which proves the offset is sent again on
            // dimension change and on respawn rather than being left over from the first sync.
            ClientEnvironmentData.setSeasonTimeOffset(0);
            w.server.changeDimension(w.player, Level.NETHER);
            assertEquals(offset, ClientEnvironmentData.getSeasonTimeOffset());
            ClientEnvironmentData.setSeasonTimeOffset(0);
            w.server.respawn(w.player);
            assertEquals(offset, ClientEnvironmentData.getSeasonTimeOffset());
            // It is zeroed once more so the second world's check can only pass if joining resends
            // the offset.
            ClientEnvironmentData.setSeasonTimeOffset(0);
        }
        // A new TestWorld on the same dir reloads the saved data, so the offset must survive the
        // restart.
        try (TestWorld w = new TestWorld(dir)) {
            assertEquals(offset, SeasonSavedData.get(w.level).getTimeOffset());
            assertEquals(offset, ClientEnvironmentData.getSeasonTimeOffset());
        }
    }

    @Test
    void presetApplySavesTheServerConfigAndGetNamesIt() throws Exception {
        try (TestWorld w = new TestWorld(dir)) {
            Path toml = dir.resolve("serverconfig/ambient-server.toml");
            // At level 1 apply is refused and the TOML keeps its old value; at level 2 it writes
            // -4.0 for winterMaxCooling.
            w.player.permissionLevel = 1;
            w.run("/ambient preset apply casual");
            assertFalse(Files.readString(toml).contains("winterMaxCooling = -4.0"));
            w.player.permissionLevel = 2;
            assertEquals("Preset Casual applied.", last(w.run("/ambient preset apply casual")));
            assertTrue(Files.readString(toml).contains("winterMaxCooling = -4.0"));
            assertEquals("Active preset: Casual", last(w.run("/ambient preset get")));
            // The form without apply also leaves Hardcore active, and changing daysPerSeason
            // afterwards makes get report Custom.
            w.run("/ambient preset hardcore");
            assertEquals("Active preset: Hardcore", last(w.run("/ambient preset get")));
            AmbientServerConfig.daysPerSeason.set(10);
            assertEquals("Active preset: Custom", last(w.run("/ambient preset get")));
        }
    }
}
