/*
 * Checks EnclosureTypeDetector.detect on a table of roof and floor blocks placed around a point at
 * y 75, one column every 3 blocks from x 311. Each roof is 15 blocks up at y 90 and each floor
 * directly below at y 74. No roof gives OPEN, leaves give CANOPY, and a glass roof gives
 * GREENHOUSE or SOLARIUM depending on the floor. A stone roof over the f_50440_ floor gives
 * ISOLATED. A roof 17 blocks up must be out of reach.
 */
package net.daldavex.core;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnclosureTypeDetectorTest {
    @TempDir Path dir;

    @Test
    void roofAndFloorDecideTheEnclosure() {
        try (TestWorld w = new TestWorld(dir)) {
            BlockState glass = Blocks.f_50058_.m_49966_();
            Object[][] cases = {
                    {null, null, EnclosureType.OPEN},
                    {Blocks.OAK_LEAVES.m_49966_(), null, EnclosureType.CANOPY},
                    {glass, Blocks.f_50440_.m_49966_(), EnclosureType.GREENHOUSE},
                    {glass, Blocks.STONE.m_49966_(), EnclosureType.SOLARIUM},
                    {Blocks.GLASS_PANE.m_49966_(), Blocks.SAND.m_49966_(), EnclosureType.SOLARIUM},
                    {Blocks.STONE.m_49966_(), Blocks.f_50440_.m_49966_(), EnclosureType.ISOLATED},
            };
            for (int i = 0; i < cases.length; i++) {
                int x = 311 + 3 * i;
                if (cases[i][0] != null) w.set(x, 90, 0, (BlockState) cases[i][0]);
                if (cases[i][1] != null) w.set(x, 74, 0, (BlockState) cases[i][1]);
                assertEquals(cases[i][2], EnclosureTypeDetector.detect(w.level, new BlockPos(x, 75, 0)), "case " + i);
            }
            w.set(400, 92, 0, Blocks.STONE.m_49966_());
            assertEquals(EnclosureType.OPEN, EnclosureTypeDetector.detect(w.level, new BlockPos(400, 75, 0)), "roof 17 up: out of reach");
        }
    }
}
