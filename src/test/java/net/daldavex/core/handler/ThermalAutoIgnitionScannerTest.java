/*
 * Checks that a heat source relights an unlit torch only when the room has air. In the depleted
 * room the torch stays unlit, and after the roof opens it still waits at least 40 ticks before it
 * is lit.
 */
package net.daldavex.core.handler;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.daldavex.core.OxygenDepletionEngineTest;
import net.daldavex.core.block.AmbientBlocks;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThermalAutoIgnitionScannerTest {
    @TempDir Path dir;

    @Test
    void lavaRelightsUnlitTorchOnlyWithEnoughOxygenAfterCooldown() {
        try (TestWorld w = new TestWorld(dir)) {
            OxygenDepletionEngineTest.smallRoom(w);
            w.tick(200);
            w.set(1, 65, 0, AmbientBlocks.UNLIT_TORCH.get().m_49966_());
            w.set(1, 65, 2, Blocks.f_49991_.m_49966_());
            w.tick(20);
            assertEquals(AmbientBlocks.UNLIT_TORCH.get(), w.get(1, 65, 0).m_60734_());
            // The torch must remain unlit for 40 ticks after the roof opens and be lit by 80.
            OxygenDepletionEngineTest.openRoof(w, 1, 66, 1);
            w.tick(40);
            assertEquals(AmbientBlocks.UNLIT_TORCH.get(), w.get(1, 65, 0).m_60734_());
            w.tick(40);
            assertEquals(Blocks.f_50081_, w.get(1, 65, 0).m_60734_());
        }
    }
}
