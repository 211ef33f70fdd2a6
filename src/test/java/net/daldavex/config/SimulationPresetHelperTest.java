/*
 * Checks that SimulationPresetHelper recognises presets from the live server config values. After
 * applyPreset, each preset matches only itself and is reported as active. Changing the single
 * value cropHeatThreshold to 36.0 makes it match none.
 */
package net.daldavex.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimulationPresetHelperTest {
    @TempDir Path dir;

    @Test
    void appliedPresetMatchesAloneAndCustomValuesMatchNone() {
        try (TestWorld w = new TestWorld(dir)) {
            // Presets are applied in declaration order, so the last one in values() is in force
            // when the world closes.
            for (SimulationPreset p : SimulationPreset.values()) {
                SimulationPresetHelper.applyPreset(p);
                for (SimulationPreset q : SimulationPreset.values()) {
                    assertEquals(p == q, SimulationPresetHelper.matchesPreset(q), p + " vs " + q);
                }
                assertSame(p, SimulationPresetHelper.getActivePreset());
            }
            AmbientServerConfig.cropHeatThreshold.set(36.0);
            for (SimulationPreset q : SimulationPreset.values()) {
                assertFalse(SimulationPresetHelper.matchesPreset(q), q.name());
            }
        }
        // without a loaded server config the last applied preset stands
        assertTrue(SimulationPresetHelper.matchesPreset(SimulationPreset.HARDCORE));
        assertFalse(SimulationPresetHelper.matchesPreset(SimulationPreset.CASUAL));
    }
}
