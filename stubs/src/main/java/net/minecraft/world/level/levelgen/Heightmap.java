// Stand-in for Minecraft 1.20.1: heightmap kinds and which block states count for each.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {}

    private static boolean hasFluid(BlockState s) {
        return !s.m_60819_().isEmpty();
    }

    public enum Types {
        WORLD_SURFACE_WG(s -> !s.m_60795_()),
        WORLD_SURFACE(s -> !s.m_60795_()),
        OCEAN_FLOOR_WG(BlockState::m_280555_),
        OCEAN_FLOOR(BlockState::m_280555_),
        MOTION_BLOCKING(s -> s.m_280555_() || hasFluid(s)),
        /**
         * Excludes states in the BlockTags.f_13035_ tag, whereas vanilla 1.20.1 excludes states
         * whose block is an instance of LeavesBlock.
         */
        MOTION_BLOCKING_NO_LEAVES(s -> (s.m_280555_() || hasFluid(s)) && !s.m_204336_(BlockTags.f_13035_));

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) { this.counts = counts; }

        public Predicate<BlockState> isOpaque() { return counts; }
    }
}
