/*
 * Checks BiomeTemperatureFallback.infer, which turns vanilla temperature and downfall into day and
 * night values. In these cases the day value is 20×t+5, so 0.5 gives 15 and 2.0 gives 45. The
 * day-night gap is 16 at downfall 0.5 and 25 at 0.0.
 */
package net.daldavex.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BiomeTemperatureFallbackTest {
    @Test
    void dayFollowsVanillaTemperatureAndNightFallsLessInWetBiomes() {
        assertEquals(new BiomeTemperature(15.0, -1.0), BiomeTemperatureFallback.infer(0.5f, 0.5f));
        assertEquals(new BiomeTemperature(45.0, 20.0), BiomeTemperatureFallback.infer(2.0f, 0.0f));
        // very wet: the day-night swing never drops below MIN_DELTA_T
        assertEquals(new BiomeTemperature(10.0, 8.0), BiomeTemperatureFallback.infer(0.25f, 1.5f));
    }
}
