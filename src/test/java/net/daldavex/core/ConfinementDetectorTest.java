/*
 * Checks ConfinementDetector on rooms built with OxygenDepletionEngineTest.room. A small sealed
 * room is confined but is not a wide cave. A 9×7×9 chamber is both confined and a wide cave. A
 * room stops being confined once a shaft reaches the sky or a tunnel cuts through its side wall.
 */
package net.daldavex.core;

import static net.daldavex.core.ConfinementDetector.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfinementDetectorTest {
    @TempDir Path dir;

    @Test
    void sealedRoomIsConfinedSkyOrOpenSideIsNotWideCaveIsWide() {
        try (TestWorld w = new TestWorld(dir)) {
            OxygenDepletionEngineTest.room(w, 0, 64, 0, 3, 2, 3);
            OxygenDepletionEngineTest.room(w, 40, 64, 0, 3, 2, 3);
            OxygenDepletionEngineTest.room(w, 80, 64, 0, 9, 7, 9);
            BlockPos room = new BlockPos(1, 64, 1), cave = new BlockPos(84, 66, 4);
            assertTrue(isConfined(w.level, room));
            assertFalse(isWideCave(w.level, room));
            assertTrue(isConfined(w.level, cave));
            assertTrue(isWideCave(w.level, cave));
            // The shaft clears y 66 to 71, through the 5-block stone roof above the 2-high room.
            OxygenDepletionEngineTest.openRoof(w, 41, 66, 1);
            assertFalse(isConfined(w.level, new BlockPos(41, 64, 1)));
            // Setting x -6 to -1 at y 64 cuts through the 6-block stone wall beside the small
            // room.
            for (int x = -6; x < 0; x++) w.set(x, 64, 1, Blocks.f_50016_.m_49966_());
            assertFalse(isConfined(w.level, room));
        }
    }
}
