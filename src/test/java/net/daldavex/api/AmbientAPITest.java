/*
 * Builds a few fixed spots in one test world and checks that each AmbientAPI getter answers for
 * the level and position it is given: readings near placed blocks, enclosure and oxygen in a
 * sealed room, differences between the overworld and the Nether, and season state after a season
 * change.
 */
package net.daldavex.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.daldavex.core.EnclosureType;
import net.daldavex.core.Season;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AmbientAPITest {
    @TempDir Path dir;

    @Test
    void gettersAnswerFromTheGivenLevelAndPosition() {
        try (TestWorld w = new TestWorld(dir)) {
            ServerLevel l = w.level;
            // The probes sit 20 blocks apart along x, so the open spot at the origin can still
            // read zero local heat and zero updraft.
            BlockPos open = new BlockPos(0, 70, 0), lava = new BlockPos(40, 70, 0);
            BlockPos water = new BlockPos(20, 62, 0), room = new BlockPos(60, 70, 0);
            // A ten-block column from y 60 to 69; the water probe at y 62 sits inside it, seven
            // blocks below its top.
            for (int y = 60; y < 70; y++) w.set(20, y, 0, Blocks.f_49990_.m_49966_());
            w.set(40, 68, 0, Blocks.f_49991_.m_49966_());
            w.set(41, 70, 0, Blocks.f_49991_.m_49966_());
            // Fills an 11 by 10 by 11 stone box around 60, 70, 0 but leaves a 3 by 2 by 3 hollow
            // (x 59 to 61, y 70 to 71, z -1 to 1), so the room probe is sealed in 18 cells.
            for (int x = -5; x <= 5; x++) for (int y = -4; y <= 5; y++) for (int z = -5; z <= 5; z++)
                if (Math.abs(x) > 1 || Math.abs(z) > 1 || y < 0 || y > 1) w.set(60 + x, 70 + y, z, Blocks.STONE.m_49966_());
            // This block lies inside the hollow and has burn weight 1.0 in OxygenDepletionEngine,
            // giving the room one burner.
            w.set(61, 70, 1, Blocks.f_50081_.m_49966_());

            assertTrue(AmbientAPI.getAmbientTemperature(l, lava) > AmbientAPI.getAmbientTemperature(l, open) + 20);
            assertTrue(AmbientAPI.getLocalHeatBonus(l, lava) > 0);
            assertEquals(0f, AmbientAPI.getLocalHeatBonus(l, open));
            assertNotEquals(AmbientAPI.getThermalFlux(l, lava), AmbientAPI.getThermalFlux(l, open));
            assertTrue(AmbientAPI.getHumidity(l, water) > AmbientAPI.getHumidity(l, lava));
            assertNotEquals(AmbientAPI.getAtmosphericInstability(l, lava), AmbientAPI.getAtmosphericInstability(l, open));
            assertNotEquals(AmbientAPI.getStormPotential(l, water), AmbientAPI.getStormPotential(l, open));
            assertTrue(AmbientAPI.getHydrostaticPressure(l, water) > AmbientAPI.getHydrostaticPressure(l, open) + 0.5f);
            assertTrue(AmbientAPI.getUpdraftForce(l, lava) > 0);
            assertEquals(0f, AmbientAPI.getUpdraftForce(l, open));
            assertEquals(EnclosureType.OPEN, AmbientAPI.getEnclosureType(l, open));
            assertEquals(EnclosureType.ISOLATED, AmbientAPI.getEnclosureType(l, room));
            float o2 = AmbientAPI.getOxygenLevel(l, room);
            w.tick(100);
            // In the engine's model one burner in an 18-cell pocket costs 3.5 × 1 / 18 ≈ 0.19% per
            // second; 100 ticks hold five 20-tick updates, about 0.97% in all, well past the 0.5
            // margin.
            assertTrue(AmbientAPI.getOxygenLevel(l, room) < o2 - 0.5f);
            assertEquals(20.9f, AmbientAPI.getOxygenLevel(l, open));
            assertTrue(AmbientAPI.getCropGrowthMultiplier(l, lava) > AmbientAPI.getCropGrowthMultiplier(l, open));
            assertNotEquals(AmbientAPI.getCropThermalStress(l, lava), AmbientAPI.getCropThermalStress(l, open));

            Level nether = w.server.getLevel(Level.NETHER);
            assertNotEquals(AmbientAPI.getBiomeTemperatures(l, open), AmbientAPI.getBiomeTemperatures(nether, open));
            assertNotEquals(AmbientAPI.getAmbientTemperature(l, l.m_204166_(open)), AmbientAPI.getAmbientTemperature(nether, nether.m_204166_(open)));
            assertNotEquals(AmbientAPI.getBiomeTemperatures(l.m_204166_(open)), AmbientAPI.getBiomeTemperatures(nether.m_204166_(open)));

            assertEquals(Season.SPRING, AmbientAPI.getCurrentSeason(l));
            w.run("/ambient season set summer");
            // Adds 15 full days of 24000 ticks, so the season reads day 16 with 15 of 28 days
            // done.
            l.setDayTime(l.m_46468_() + 24000 * 15);
            assertEquals(Season.SUMMER, AmbientAPI.getCurrentSeason(l));
            assertEquals(16, AmbientAPI.getDayOfSeason(l));
            assertEquals(15 / 28f, AmbientAPI.getSeasonProgress(l), 1e-3);
            assertTrue(AmbientAPI.getSeasonalTemperatureDelta(l) > 8);
        }
    }
}
