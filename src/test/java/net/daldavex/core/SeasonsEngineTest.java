/*
 * Checks the static season arithmetic from SeasonsEngine by calling it directly with world ticks
 * built from the season length S. Each result is compared to an expected season, day, progress
 * fraction or temperature delta, so no world or server is needed.
 */
package net.daldavex.core;

import static net.daldavex.core.SeasonsEngine.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SeasonsEngineTest {
    /**
     * S is the tick length of one season, so every probe below follows whatever length the engine
     * reports.
     */
    private static final long S = getTicksPerSeason();

    @Test
    void seasonDayAndProgressFollowTheEffectiveTickAndWrapTheYear() {
        Season[] order = {Season.SPRING, Season.SUMMER, Season.AUTUMN, Season.WINTER};
        for (int i = 0; i < 4; i++) {
            assertEquals(order[i], getSeasonFromTick(i * S));
            // (i + 1) * S - 1 is the last tick of season i, and one tick later the next season
            // would begin.
            assertEquals(order[i], getSeasonFromTick((i + 1) * S - 1));
            // Adding three whole years must not change the season.
            assertEquals(order[i], getSeasonFromTick(i * S + 3 * getTicksPerYear()));
        }
        // Tick -1 wraps back to the final tick of the year, which is in winter and on the last day
        // of that season.
        assertEquals(Season.WINTER, getSeasonFromTick(-1));
        assertEquals(getDaysPerSeason(), getDayOfSeasonFromTick(-1));
        // Days count from 1: the first tick of summer is day 1, and two full day cycles later it
        // is day 3.
        assertEquals(1, getDayOfSeasonFromTick(S));
        assertEquals(3, getDayOfSeasonFromTick(S + 2 * ThermalEngine.DAY_CYCLE_TICKS));
        assertEquals(0f, getSeasonProgressFromTick(2 * S));
        assertEquals(0.5f, getSeasonProgressFromTick(2 * S + S / 2), 1e-6);
    }

    @Test
    void seasonalDeltaPeaksInSummerAndWinterAndCrossesZeroBetween() {
        // The deltas cross zero at mid-spring and mid-autumn. Mid-winter gives the negated
        // magnitude of the cooling, so the sign the cooling value carries makes no difference.
        assertEquals(0, calculateSeasonalDelta(S / 2), 1e-3);
        assertEquals(getSummerMaxHeating(), calculateSeasonalDelta(S + S / 2), 1e-3);
        assertEquals(0, calculateSeasonalDelta(2 * S + S / 2), 1e-3);
        assertEquals(-Math.abs(getWinterMaxCooling()), calculateSeasonalDelta(3 * S + S / 2), 1e-3);
        // Both boundaries of summer are still warm, and both boundaries of winter, with tick 0
        // between winter and spring, are still cold.
        assertTrue(calculateSeasonalDelta(S) > 0 && calculateSeasonalDelta(2 * S) > 0);
        assertTrue(calculateSeasonalDelta(3 * S) < 0 && calculateSeasonalDelta(0) < 0);
    }
}
