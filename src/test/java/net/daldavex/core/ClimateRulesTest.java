/*
 * Fixes the climate formulas with exact numbers: the daily temperature curve, altitude, humidity,
 * instability and storm potential. One in-world check confirms that the temperature breakdown adds
 * up. A TestWorld is built only where level state such as day time, rain or nearby blocks feeds
 * the result.
 */
package net.daldavex.core;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.daldavex.api.AmbientAPI;
import net.daldavex.core.modifier.AltitudeModifier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClimateRulesTest {
    @TempDir Path dir;

    @Test
    void dailyCurvePeaksAt8000AndBottomsAt20000() {
        // Over a 24000-tick day the curve runs from the first argument at 8000 to the second at
        // 20000, crossing their midpoint at 14000. -16000 and 32000 both fold to 8000, and the
        // fourth argument is added on top.
        assertEquals(30, ThermalEngine.calculateTemperature(30, 10, 8000), 1e-9);
        assertEquals(10, ThermalEngine.calculateTemperature(30, 10, 20000), 1e-9);
        assertEquals(20, ThermalEngine.calculateTemperature(30, 10, 14000), 1e-9);
        assertEquals(30, ThermalEngine.calculateTemperature(30, 10, -16000), 1e-9, "negative time wraps");
        assertEquals(35, ThermalEngine.calculateTemperature(30, 10, 32000, 5), 1e-9, "next day, plus season");
    }

    @Test
    void breakdownAddsEveryContribution() {
        try (TestWorld w = new TestWorld(dir)) {
            w.level.setDayTime(6000);
            w.level.setRaining(true);
            w.set(2, 100, 0, Blocks.f_49991_.m_49966_());
            BlockPos pos = new BlockPos(0, 100, 0);
            ThermalBreakdown b = AmbientAPI.getTemperatureBreakdown(w.level, pos);
            // With rain at height 100 and the block two steps along x, the altitude and weather
            // parts must be negative, local heat positive, and solar zero.
            assertTrue(b.altitudeModifier() < 0 && b.weatherModifier() < 0 && b.localHeatModifier() > 0
                    && b.seasonalModifier() != 0 && b.solarModifier() == 0, b.toString());
            // The final value is exactly the sum of the six parts.
            assertEquals(b.biomeTemperature() + b.altitudeModifier() + b.weatherModifier() + b.solarModifier()
                    + b.localHeatModifier() + b.seasonalModifier(), b.finalTemperature(), 1e-9);
            // getAmbientTemperature returns a float, hence the looser 1e-4 tolerance.
            assertEquals(b.finalTemperature(), AmbientAPI.getAmbientTemperature(w.level, pos), 1e-4);
        }
    }

    @Test
    void altitudeCoolsAboveSeaLevelAndTendsTo14ThenWarmsTowardBedrock() {
        // Sea level is y 64. The 100 blocks above it cost 6.5, and below it each block costs 0.25,
        // reaching -16 at y 0. Going deeper gives some back: 4.25 by y -32 and 8.5 by y -100.
        assertEquals(-6.5, AltitudeModifier.calculate(30, 164), 1e-9);
        assertEquals(0, AltitudeModifier.calculate(30, 64), 1e-9);
        assertEquals(-8, AltitudeModifier.calculate(30, 32), 1e-9);
        assertEquals(-16, AltitudeModifier.calculate(30, 0), 1e-9);
        assertEquals(-16 + 4.25, AltitudeModifier.calculate(30, -32), 1e-9);
        assertEquals(-16 + 8.5, AltitudeModifier.calculate(30, -100), 1e-9);
    }

    @Test
    void humidityFromDownfallRainWaterHeatAndGreenhouse() {
        // From 40 at downfall 0.5 and 20 °C, the three flags together add 15. At 45 °C the air
        // dries to 25 unless the second flag, water nearby, is set, which gives 50. The extreme
        // cases give 1 and 100.
        assertEquals(40, HumidityEngine.calculate(0.5, false, false, false, 20), 1e-9);
        assertEquals(55, HumidityEngine.calculate(0.5, true, true, true, 20), 1e-9);
        assertEquals(25, HumidityEngine.calculate(0.5, false, false, false, 45), 1e-9, "dried by heat");
        assertEquals(50, HumidityEngine.calculate(0.5, false, true, false, 45), 1e-9, "water nearby: no drying");
        assertEquals(1, HumidityEngine.calculate(0, false, false, true, 60), 1e-9);
        assertEquals(100, HumidityEngine.calculate(1, true, false, false, 20, true), 1e-9);
    }

    @Test
    void instabilityAndStormPotential() {
        assertEquals(100, MeteorologyEngine.calculateAtmosphericInstability(35, 100, 64), 1e-9);
        assertEquals(40, MeteorologyEngine.calculateAtmosphericInstability(17.5, 50, 320), 1e-9);
        assertEquals(0, MeteorologyEngine.calculateAtmosphericInstability(-5, 0, 400), 1e-9);
        // Storm potential scales the first argument by how far instability is above 30, over a
        // range of 70: 47.5 gives 80×17.5/70 = 20, 65 gives 40, and 30 gives 0.
        assertEquals(0, MeteorologyEngine.calculateStormPotential(80, 30), 1e-9);
        assertEquals(20, MeteorologyEngine.calculateStormPotential(80, 47.5), 1e-9);
        assertEquals(40, MeteorologyEngine.calculateStormPotential(80, 65), 1e-9);
        assertEquals(80, MeteorologyEngine.calculateStormPotential(80, 100), 1e-9);
        try (TestWorld w = new TestWorld(dir)) {
            BlockPos pos = new BlockPos(0, 70, 0);
            w.level.setRaining(true);
            // In the world, rain alone must lift the potential to at least 75 and thunder to at
            // least 95.
            assertTrue(MeteorologyEngine.calculateStormPotential(w.level, pos) >= 75);
            w.level.setThundering(true);
            assertTrue(MeteorologyEngine.calculateStormPotential(w.level, pos) >= 95);
        }
    }
}
