/*
 * Tests flint and steel on the mod's unlit torches inside the sealed room from
 * OxygenDepletionEngineTest.smallRoom. Once the room is depleted, a click fails and leaves the
 * torch and the tool untouched. After openRoof breaks the seal, both the wall torch and the
 * standing torch light, and each lighting costs one point of durability.
 */
package net.daldavex.core.block;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.daldavex.core.OxygenDepletionEngineTest;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UnlitTorchBlockTest {
    @TempDir Path dir;

    @Test
    void flintAndSteelFizzlesInDepletedRoomAndLightsOnceOpened() {
        try (TestWorld w = new TestWorld(dir)) {
            OxygenDepletionEngineTest.smallRoom(w);
            w.set(1, 65, 0, Blocks.parseState("ambient:unlit_wall_torch[facing=south]"));
            w.set(1, 65, 2, AmbientBlocks.UNLIT_TORCH.get().m_49966_());
            ItemStack flint = new ItemStack(Items.f_42409_);
            w.player.setItemInHand(InteractionHand.MAIN_HAND, flint);
            // 200 ticks let the room's air deplete before the first attempt.
            w.tick(200);
            // The fizzle case returns CONSUME, leaves the block unchanged and keeps the damage at
            // 0.
            assertEquals(InteractionResult.CONSUME, use(w, 1, 65, 0));
            assertEquals(Blocks.parseState("ambient:unlit_wall_torch[facing=south]"), w.get(1, 65, 0));
            assertEquals(0, flint.getDamageValue());

            OxygenDepletionEngineTest.openRoof(w, 1, 66, 1);
            assertEquals(InteractionResult.SUCCESS, use(w, 1, 65, 0));
            // The facing property carries over from the unlit wall torch to the lit one.
            assertEquals(Blocks.parseState("minecraft:wall_torch[facing=south]"), w.get(1, 65, 0));
            use(w, 1, 65, 2);
            assertEquals(Blocks.f_50081_.m_49966_(), w.get(1, 65, 2));
            // Two lightings cost two points, and the failed attempt cost none.
            assertEquals(2, flint.getDamageValue());
        }
    }

    /** Right-click on the block with the main hand. */
    private static InteractionResult use(TestWorld w, int x, int y, int z) {
        BlockPos p = new BlockPos(x, y, z);
        // The block's own use method is called directly on the current state, with null passed as
        // the hit result.
        return w.get(x, y, z).m_60734_().m_6227_(w.get(x, y, z), w.level, p, w.player, InteractionHand.MAIN_HAND, null);
    }
}
