/*
 * Checks how climate and enclosure gate crop growth, both with real random ticks on wheat in
 * chosen biomes and with the pure calculateStress and calculateGrowthMultiplier calls. grow
 * returns as soon as the wheat leaves age 0. So 0 means no growth within the given ticks, 1 means
 * an ordinary stage, and 2 means an extra stage. climate reads temperature and humidity at the
 * same spot, so each growth result can be tied to its air.
 */
package net.daldavex.core;

import static net.daldavex.core.CropStressLevel.*;
import static net.daldavex.core.EnclosureType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.daldavex.TestWorld;
import net.daldavex.api.AmbientAPI;
import net.daldavex.config.AmbientServerConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CropPhysiologyEngineTest {
    @TempDir
    Path dir;

    /** Plants wheat on farmland at x (column biome set), gives it random ticks as the host does; returns its age. */
    static int grow(TestWorld w, int x, String biome, int ticks) {
        // The biome is set for the whole column at x, so each case uses its own x.
        w.level.setBiome(x, 0, new ResourceLocation("minecraft", biome));
        w.set(x, 64, 0, Blocks.f_50093_.m_49966_());
        w.set(x, 65, 0, Blocks.WHEAT.m_49966_());
        BlockPos pos = new BlockPos(x, 65, 0);
        EnclosureTypeDetector.clearCache(); // static cache keyed by position, not by world
        // The loop stops at the first age change, so an extra stage from a single tick shows up as
        // age 2 instead of being mixed with later ticks.
        for (int i = 0; i < ticks && w.get(x, 65, 0).m_61143_(CropBlock.AGE) == 0; i++) {
            w.get(x, 65, 0).randomTick(w.level, pos, w.level.f_46441_);
        }
        return w.get(x, 65, 0).m_61143_(CropBlock.AGE);
    }

    static float[] climate(TestWorld w, int x) {
        BlockPos pos = new BlockPos(x, 65, 0);
        return new float[]{AmbientAPI.getAmbientTemperature(w.level, pos), AmbientAPI.getHumidity(w.level, pos)};
    }

    @Test
    void growthIsDeniedInColdOrHotDryAirOnly() {
        try (TestWorld w = new TestWorld(dir)) {
            w.level.setDayTime(6000); // midday, spring
            // At midday the snowy plains air is below 0 °C and the wheat never grows. The desert
            // is above 38 °C with humidity under 20 % and is also denied. Plains grow one stage.
            assertEquals(0, grow(w, 10, "snowy_plains", 100));
            assertTrue(climate(w, 10)[0] < 0);
            assertEquals(0, grow(w, 20, "desert", 100));
            assertTrue(climate(w, 20)[0] > 38 && climate(w, 20)[1] < 20);
            assertEquals(1, grow(w, 30, "plains", 100));
            // With crop physiology off the same cold setup grows, so the denial comes only from
            // that feature.
            AmbientServerConfig.enableCropPhysiology.set(false);
            assertEquals(1, grow(w, 40, "snowy_plains", 100));
        }
    }

    @Test
    void greenhouseCropGainsAnExtraStageEvenInTheCold() {
        try (TestWorld w = new TestWorld(dir)) {
            w.level.setDayTime(18000); // snowy night: open-air growth is denied, a greenhouse is exempt
            // The f_50058_ block two above the crop, over farmland, makes the spot a GREENHOUSE,
            // as the last assertion checks.
            w.set(50, 67, 0, Blocks.f_50058_.m_49966_());
            AmbientServerConfig.greenhouseGrowthBoost.set(2.0); // extra stage on every growth
            assertEquals(2, grow(w, 50, "snowy_plains", 100));
            assertTrue(climate(w, 50)[0] < 0);
            assertEquals(GREENHOUSE, AmbientAPI.getEnclosureType(w.level, new BlockPos(50, 65, 0)));
        }
    }

    @Test
    void stressFollowsThresholdsAndShelter() {
        // open air: lethal frost < -4, dormancy < frost threshold, lethal desiccation > 40 °C and < 15 %, heat > threshold and < 20 %
        assertEquals(FROST_LETHAL, CropPhysiologyEngine.calculateStress(-4.5f, 50, OPEN, true, 0, 38));
        assertEquals(COLD_DORMANCY, CropPhysiologyEngine.calculateStress(-1, 50, CANOPY, true, 0, 38));
        assertEquals(OPTIMAL, CropPhysiologyEngine.calculateStress(1, 50, OPEN, true, 0, 38));
        // At 41 °C humidity decides the result: 10 % is lethal and 16 % is heat stress. At 39 °C
        // with 25 % nothing applies.
        assertEquals(DESICCATION_LETHAL, CropPhysiologyEngine.calculateStress(41, 10, OPEN, true, 0, 38));
        assertEquals(HEAT_STRESS, CropPhysiologyEngine.calculateStress(41, 16, OPEN, true, 0, 38));
        assertEquals(OPTIMAL, CropPhysiologyEngine.calculateStress(39, 25, OPEN, true, 0, 38));
        // sheltered: never lethal frost; greenhouse: no cold dormancy at all
        assertEquals(COLD_DORMANCY, CropPhysiologyEngine.calculateStress(-10, 50, ISOLATED, true, 0, 38));
        assertEquals(OPTIMAL, CropPhysiologyEngine.calculateStress(-10, 50, GREENHOUSE, true, 0, 38));
        assertEquals(HEAT_STRESS, CropPhysiologyEngine.calculateStress(39, 10, GREENHOUSE, true, 0, 38));
        // With the switch off, even -10 °C in open air counts as OPTIMAL.
        assertEquals(OPTIMAL, CropPhysiologyEngine.calculateStress(-10, 50, OPEN, false, 0, 38));
        // growth multiplier: 0 under stress, the boost in a greenhouse, 1 elsewhere
        assertEquals(0f, CropPhysiologyEngine.calculateGrowthMultiplier(-1, 50, OPEN, true, 0, 38, 1.4f));
        assertEquals(1.4f, CropPhysiologyEngine.calculateGrowthMultiplier(20, 50, GREENHOUSE, true, 0, 38, 1.4f));
        assertEquals(1f, CropPhysiologyEngine.calculateGrowthMultiplier(20, 50, OPEN, true, 0, 38, 1.4f));
    }
}
