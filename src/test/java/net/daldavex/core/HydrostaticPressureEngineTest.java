/*
 * Checks that HydrostaticPressureEngine reports how much the player's pressure changed over the
 * last second, beside a column of f_49990_ from y 55 to 64. Each helper call moves the player,
 * runs 20 ticks and reads the delta, so the first call only sets the 0.9985 baseline. The readings
 * chain: 1.9 − 0.9985 = 0.9015, then back out, then 0.8485 at y 165 and 1.03 at y 4.
 */
package net.daldavex.core;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HydrostaticPressureEngineTest {
    @TempDir Path dir;

    private static float deltaAfterOneSecond(TestWorld w, double y) {
        w.moveTo(0.5, y, 0.5);
        w.tick(20);
        return HydrostaticPressureEngine.getPressureDeltaPerSecond(w.player);
    }

    @Test
    void movingIntoWaterOrUpAndDownChangesThePlayersPressurePerSecond() {
        try (TestWorld w = new TestWorld(dir)) {
            for (int y = 55; y <= 64; y++) w.set(0, y, 0, Blocks.f_49990_.m_49966_());
            deltaAfterOneSecond(w, 65); // 0.9985 atm in the air above sea level
            assertEquals(0, deltaAfterOneSecond(w, 65), 1e-6, "staying still");
            assertEquals(0.9015, deltaAfterOneSecond(w, 55), 1e-4, "9 blocks under the surface: 1.9 atm");
            assertEquals(-0.9015, deltaAfterOneSecond(w, 65), 1e-4, "out of the water");
            assertEquals(-0.15, deltaAfterOneSecond(w, 165), 1e-4, "100 blocks up");
            assertEquals(0.1815, deltaAfterOneSecond(w, 4), 1e-4, "60 below sea level, in the air");
        }
    }
}
