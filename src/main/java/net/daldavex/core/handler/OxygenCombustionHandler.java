package net.daldavex.core.handler;

import net.daldavex.api.AmbientAPI;
import net.daldavex.core.OxygenDepletionEngine;
import net.daldavex.core.block.AmbientBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Oxygen-based extinguishing handler.
 * <p>
 * Extinguishes fire blocks, lit campfires and torches in environments whose
 * oxygen level is below the asphyxiation threshold.
 * Triggered by block placement and periodic checks around players.
 * </p>
 */
public final class OxygenCombustionHandler {

    /** Critical oxygen level for open flames. */
    public static final float CRITICAL_OXYGEN_THRESHOLD = 13.5f;

    private OxygenCombustionHandler() {}

    /**
     * Validates if a block in a hypoxic environment should extinguish.
     * If so, removes it or replaces it with its unlit equivalent.
     *
     * @param level world instance
     * @param pos block position
     * @param state block state
     * @return true if the block was extinguished
     */
    public static boolean checkAndExtinguish(Level level, BlockPos pos, BlockState state) {
        // Returns false when m_5776_ is true, the same test onLevelTick makes before casting to
        // ServerLevel, so block changes happen only on that side.
        if (level.m_5776_()) return false;

        // 1. Validate that Oxygen Depletion mechanics are enabled
        if (!OxygenDepletionEngine.isOxygenDepletionEnabled()) {
            return false;
        }

        // 2. Check oxygen level conditions
        final float threshold = OxygenDepletionEngine.getAsphyxiationThreshold();
        final float oxygen = AmbientAPI.getOxygenLevel(level, pos);

        // Oxygen equal to the threshold still burns, and only strictly lower oxygen extinguishes.
        if (oxygen >= threshold) {
            return false;
        }

        // 3. Oxygen below threshold: extinguish
        boolean extinguished = false;

        // --- Fire Branch ---
        if (state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_)) {
            // Remove the fire block
            level.m_7471_(pos, false);
            extinguished = true;
        }
        
        // --- Campfire Branch ---
        else if (state.m_60713_(Blocks.f_50683_) || state.m_60713_(Blocks.f_50684_)) {
            // Only a campfire that has the lit property and is lit counts. An unlit one returns
            // false with no smoke or sound.
            if (state.m_61138_(CampfireBlock.f_51227_) && state.m_61143_(CampfireBlock.f_51227_)) {
                level.m_7731_(pos, state.m_61124_(CampfireBlock.f_51227_, false), 3);
                extinguished = true;
            }
        }

        // --- Torch Branches ---
        else if (state.m_60713_(Blocks.f_50081_)) {
            // Replace torch with unlit torch block (floor)
            level.m_7731_(pos, AmbientBlocks.UNLIT_TORCH.get().m_49966_(), 3);
            extinguished = true;
        }
        else if (state.m_60713_(Blocks.f_50082_)) {
            // Preserve facing direction when replacing wall torch
            final Direction facing = state.m_61143_(WallTorchBlock.f_58119_);
            // Facing is copied from the old state so the unlit wall torch stays on the same side.
            level.m_7731_(pos, AmbientBlocks.UNLIT_WALL_TORCH.get()
                .m_49966_()
                .m_61124_(WallTorchBlock.f_58119_, facing), 3);
            extinguished = true;
        }

        // 4. Trigger server-side player feedback
        if (extinguished && level instanceof ServerLevel serverLevel) {
            // Smoke particle cue
            serverLevel.m_8767_(
                ParticleTypes.f_123762_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                12, 0.25, 0.25, 0.25, 0.05
            );

            // Extinguish sound cue
            level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8f, 1.0f);
        }

        return extinguished;
    }

    // ── Event Subscriptions ──────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Evaluate the newly placed block instantly
        if (event.getLevel() instanceof Level level) {
            // Placement runs the same check at once, so a flame placed in low oxygen goes out
            // without waiting for the sweep.
            checkAndExtinguish(level, event.getPos(), event.getPlacedBlock());
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Run periodic sweep every 10 ticks to scan active players' immediate neighborhoods
        if (event.phase == TickEvent.Phase.END && !event.level.m_5776_()) {
            ServerLevel serverLevel = (ServerLevel) event.level;
            // Gated on the server-wide counter, so every level sweeps on the same tick, one in 10.
            if (serverLevel.m_7654_().m_129921_() % 10 != 0) return;

            RandomSource random = serverLevel.m_213780_();
            // One mutable position is reused for all samples instead of allocating one per sample.
            BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();

            for (ServerPlayer player : serverLevel.m_6907_()) {
                BlockPos playerPos = player.m_20183_();
                
                // Sample 8 random blocks around each player (8 blocks horizontally, 4 vertically)
                for (int i = 0; i < 8; i++) {
                    // Offsets span -8..8 on X and Z and -4..4 on Y. Y is not clamped to the
                    // level's limits here, and the same position may be sampled twice.
                    int dx = random.m_188503_(17) - 8;
                    int dy = random.m_188503_(9) - 4;
                    int dz = random.m_188503_(17) - 8;

                    checkPos.m_122178_(
                        playerPos.m_123341_() + dx,
                        playerPos.m_123342_() + dy,
                        playerPos.m_123343_() + dz
                    );

                    BlockState state = serverLevel.m_8055_(checkPos);
                    // This filter mirrors the branches of checkAndExtinguish, so a block type
                    // added there must be added here too or the sweep never passes it on. Unlit
                    // campfires pass here and are rejected inside.
                    if (state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_) ||
                        state.m_60713_(Blocks.f_50683_) || state.m_60713_(Blocks.f_50684_) ||
                        state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)) {
                        checkAndExtinguish(serverLevel, checkPos, state);
                    }
                }
            }
        }
    }
}
