/*
 * Drives the terminal host end to end: typed lines run commands, block queries, ticks and HUD
 * prints, and the test reads back the printed transcript.
 */
package net.daldavex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The terminal host example (the README's run command) driven by typed lines. */
class ExampleTest {
    @TempDir Path world;

    @Test
    void typedLinesReachTheModAndPrintWhatThePlayerSees() throws Exception {
        // The tick 20 line advances one full 20-tick update between the two HUD prints.
        String input = """
                /setblock 2 64 2 minecraft:torch
                block 2 64 2
                /ambient temp
                hud
                /ambient hud
                tick 20
                hud
                """;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Main.run(TestWorld.GAME_DIR, world, new BufferedReader(new StringReader(input)),
                new PrintStream(bytes, true, StandardCharsets.UTF_8));
        String out = bytes.toString(StandardCharsets.UTF_8);
        assertTrue(out.contains("2 64 2: minecraft:torch"), out);
        assertTrue(out.contains("[chat] [Ambient] Temp: "), out);
        // the HUD is on before or after the toggle (other tests may have toggled it)
        assertTrue(out.matches("(?s).*\n  \\d+,\\d+: Temp: .*\n  \\d+,\\d+: Humidity: .*O₂: 20\\.9%.*"), out);
        // The transcript must end with the save message, so the host shuts the world down after
        // the last typed line.
        assertTrue(out.endsWith("Saved and stopped the world" + System.lineSeparator()), out);
    }
}
