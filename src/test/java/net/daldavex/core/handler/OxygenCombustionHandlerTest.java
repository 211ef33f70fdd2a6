/*
 * Tests oxygen-driven extinguishing in a small sealed room through two entry points. After the
 * room depletes, checkAndExtinguish is called directly on four flame positions. A posted placement
 * event then shows that a newly placed torch is swapped for an unlit one unless the depletion
 * option is off.
 */
package net.daldavex.core.handler;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.daldavex.config.AmbientServerConfig;
import net.daldavex.core.OxygenDepletionEngineTest;
import net.daldavex.core.block.AmbientBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OxygenCombustionHandlerTest {
    @TempDir Path dir;

    @Test
    void flamesInDepletedRoomGoOutUnlessDisabled() {
        try (TestWorld w = new TestWorld(dir)) {
            OxygenDepletionEngineTest.smallRoom(w);
            w.set(1, 65, 0, Blocks.parseState("minecraft:wall_torch[facing=south]"));
            w.set(1, 64, 2, Blocks.parseState("minecraft:campfire[lit=true]"));
            w.set(2, 65, 1, Blocks.f_50083_.m_49966_());
            // 200 ticks let the room deplete before the checks.
            w.tick(200);
            // The first position is left as smallRoom built it, and the other three hold the wall
            // torch, lit campfire and fire placed above.
            for (BlockPos p : new BlockPos[] {new BlockPos(0, 64, 0), new BlockPos(1, 65, 0),
                    new BlockPos(1, 64, 2), new BlockPos(2, 65, 1)}) {
                OxygenCombustionHandler.checkAndExtinguish(w.level, p, w.level.m_8055_(p));
            }
            // Each flame maps to its own unlit form. The standing torch becomes the mod's unlit
            // torch, the wall torch becomes the unlit wall torch with the same facing, the
            // campfire gets lit=false, and the fire becomes air.
            assertEquals(AmbientBlocks.UNLIT_TORCH.get().m_49966_(), w.get(0, 64, 0));
            assertEquals(Blocks.parseState("ambient:unlit_wall_torch[facing=south]"), w.get(1, 65, 0));
            assertEquals(Blocks.parseState("minecraft:campfire[lit=false]"), w.get(1, 64, 2));
            assertTrue(w.get(2, 65, 1).m_60795_());
            // Sounds are recorded as id@x,y,z strings, and on failure the message prints every
            // recorded sound.
            assertTrue(w.level.sounds.contains("minecraft:block.fire.extinguish@1,65,0"), "" + w.level.sounds);

            // The depleted room makes the first placement unlit at once, and after the option is
            // turned off a second placement stays lit.
            assertEquals(AmbientBlocks.UNLIT_TORCH.get(), place(w, 0, 65, 0).m_60734_());
            AmbientServerConfig.enableOxygenDepletion.set(false);
            assertEquals(Blocks.f_50081_, place(w, 2, 65, 0).m_60734_());
        }
    }

    /** A player places a torch as Forge reports it. */
    private static BlockState place(TestWorld w, int x, int y, int z) {
        BlockPos p = new BlockPos(x, y, z);
        // The block is set before the event is posted, so the returned state is whatever the
        // handler left at that position.
        w.set(x, y, z, Blocks.f_50081_.m_49966_());
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(w.level, p, Blocks.f_50081_.m_49966_(),
                Blocks.STONE.m_49966_(), w.player));
        return w.get(x, y, z);
    }
}
