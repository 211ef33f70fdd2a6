/*
 * Builds a desert scene around the player and runs it through three phases. The feature is first
 * off at midday, then on at day time 14000, then on at midday, and only the last phase may change
 * blocks. Blocks under glass are expected to catch fire, and plants with no water within range are
 * expected to dry out.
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
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LensIgnitionScannerTest {
    @TempDir Path dir;

    @Test
    void glassOverFlammableIgnitesAndDryPlantsWitherOnlyInHotSunWhileEnabled() {
        try (TestWorld w = new TestWorld(dir)) {
            BlockState hay = Blocks.f_50335_.m_49966_(), glass = Blocks.f_50058_.m_49966_(), grass = Blocks.f_50034_.m_49966_();
            w.level.setDefaultBiome(Biome.byName("desert"));
            w.moveTo(0.5, 65, 0.5);
            // The hay lies directly under glass, two blocks east of the player.
            w.set(2, 64, 0, hay);
            w.set(2, 65, 0, glass);
            // The wool has glass two blocks above it with an air gap, and the fire is expected in
            // that gap at y 65.
            w.set(-2, 64, 0, Blocks.WHITE_WOOL.m_49966_());
            w.set(-2, 66, 0, glass);
            w.set(0, 64, 5, grass);
            w.set(5, 64, 5, Blocks.f_50035_.m_49966_());
            w.set(-5, 64, 5, grass);
            // This block lies two blocks horizontally from the grass at (-5, 64, 5), inside the
            // range of 4 that the last assertion names.
            w.set(-5, 63, 7, Blocks.f_49990_.m_49966_());

            w.level.setDayTime(6000);
            AmbientServerConfig.enableLensIgnition.set(false);
            // 200 ticks is longer than the 140 ticks the enabled midday phase needs, so an
            // unchanged block here comes from the switch and not from too little time.
            w.tick(200);
            assertEquals(hay, w.get(2, 64, 0), "disabled");
            assertEquals(grass, w.get(0, 64, 5), "disabled");

            AmbientServerConfig.enableLensIgnition.set(true);
            w.level.setDayTime(14000); // sunset: cool, outside the lens window
            w.tick(200);
            assertEquals(hay, w.get(2, 64, 0), "evening");
            assertEquals(grass, w.get(0, 64, 5), "evening");

            // Before any ticking, the midday temperatures are pinned above 36 at the wool and at
            // 38 or more at the plain grass.
            w.level.setDayTime(6000);
            assertTrue(AmbientAPI.getAmbientTemperature(w.level, new BlockPos(-2, 64, 0)) > 36);
            assertTrue(AmbientAPI.getAmbientTemperature(w.level, new BlockPos(0, 64, 5)) >= 38);
            w.tick(60);
            // The smoke is expected at (2.5, 65, 0.5), the centre of the hay's top face, after 60
            // ticks, while the hay itself is still unchanged.
            assertTrue(w.level.particles.stream().anyMatch(p -> p.startsWith("minecraft:smoke@2.50,65.00,0.50")), "smoke first");
            assertEquals(hay, w.get(2, 64, 0));
            w.tick(80);
            // With glass directly above, the target itself is replaced, whereas the air gap over
            // the wool is where the fire appears.
            assertEquals(Blocks.f_50083_, w.get(2, 64, 0).m_60734_(), "glass directly above: the target burns");
            assertEquals(Blocks.f_50083_, w.get(-2, 65, 0).m_60734_(), "glass 2 up, air gap: fire above the wool");
            assertEquals(Blocks.f_50036_, w.get(0, 64, 5).m_60734_(), "grass dried");
            assertEquals(Blocks.f_50036_, w.get(5, 64, 5).m_60734_(), "fern dried");
            assertEquals(grass, w.get(-5, 64, 5), "water within 4: stays");
        }
    }
}
