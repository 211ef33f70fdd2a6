/*
 * Checks that water near the player in a desert at midday evaporates when it is hotter than the
 * configured threshold or when it lies near lava, and that turning the option off stops both.
 * Water far from lava survives the 40 °C default, then evaporates once the threshold drops to 30
 * and the option is turned back on.
 */
package net.daldavex.core.handler;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.daldavex.api.AmbientAPI;
import net.daldavex.config.AmbientServerConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaterEvaporationScannerTest {
    @TempDir Path dir;

    @Test
    void waterNearPlayerEvaporatesWhenHotterThanConfiguredOrNearLavaWhileEnabled() {
        try (TestWorld w = new TestWorld(dir)) {
            w.level.setDefaultBiome(Biome.byName("desert"));
            w.level.setDayTime(6000);
            w.moveTo(0.5, 65, 0.5);
            w.set(4, 65, 4, Blocks.f_49990_.m_49966_());
            w.set(-4, 65, -4, Blocks.f_49991_.m_49966_());
            w.set(-4, 65, -2, Blocks.f_49990_.m_49966_());
            // The bars are waterlogged and stand two blocks from the lava.
            w.set(-2, 65, -4, Blocks.IRON_BARS.m_49966_().m_61124_(BlockStateProperties.f_61362_, true));
            double temp = AmbientAPI.getAmbientTemperature(w.level, new BlockPos(4, 65, 4));
            // The reading between 30 and 39 means the result is decided by the threshold: the
            // water stays under the 40 default and evaporates under a setting of 30.
            assertTrue(temp > 30 && temp < 39, "desert spring midday: " + temp);

            w.tick(800); // 40 scans at 35 %
            assertTrue(w.get(-4, 65, -2).m_60795_(), "water 2 blocks from lava evaporated");
            assertEquals(Blocks.IRON_BARS.m_49966_(), w.get(-2, 65, -4), "waterlogged: only the water goes");
            assertTrue(w.get(4, 65, 4).m_60713_(Blocks.f_49990_), "below the 40 °C default: stays");

            // The threshold is lowered while the option is off, so the next 200 ticks show that
            // the switch alone keeps both the hot water and the refilled water beside the lava.
            AmbientServerConfig.waterEvaporationTemp.set(30.0);
            AmbientServerConfig.enableWaterEvaporation.set(false);
            w.set(-4, 65, -2, Blocks.f_49990_.m_49966_());
            w.tick(200);
            assertTrue(w.get(4, 65, 4).m_60713_(Blocks.f_49990_), "disabled: stays");
            assertTrue(w.get(-4, 65, -2).m_60713_(Blocks.f_49990_), "disabled: stays near lava");

            AmbientServerConfig.enableWaterEvaporation.set(true);
            // Another 800 ticks, matching the first run, give the now-eligible water its chance to
            // evaporate.
            w.tick(800);
            assertTrue(w.get(4, 65, 4).m_60795_(), "above the configured 30 °C: evaporated");
        }
    }
}
