package net.daldavex.core.handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.daldavex.api.AmbientAPI;
import net.daldavex.core.block.AmbientBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Thermal-driven automatic re-ignition.
 *
 * <p>Scans nearby unlit torches, unlit wall torches and unlit campfires.
 * If any lava block is within a 3-block radius AND the local oxygen level
 * is at least 15.0%, the block re-ignites to its active state.</p>
 *
 * <p>Includes a re-ignition cooldown map to prevent visual strobing when
 * oxygen fluctuates near the threshold.</p>
 */
public final class ThermalAutoIgnitionScanner {

    /** Horizontal scan radius (blocks). */
    public static final int SCAN_HORIZONTAL_RADIUS = 8;

    /** Vertical scan radius (blocks). */
    public static final int SCAN_VERTICAL_RADIUS = 4;

    /** Lava proximity radius (blocks). */
    public static final int LAVA_PROXIMITY_RADIUS = 3;

    /** Reignite oxygen threshold (at least 15.0%). */
    public static final float REIGNITION_OXYGEN_THRESHOLD = 15.0f;

    /** Minimum oxygen level required for ignition (matching reignition threshold). */
    public static final float MIN_OXYGEN_FOR_IGNITION = 15.0f;

    /** Re-ignition cool-down period in game ticks (strobe prevention). */
    public static final long COOLDOWN_TICKS = 60L;

    private ThermalAutoIgnitionScanner() {}

    // ── Gameplay Heuristics & Validation ────────────────────────────────────────

    /**
     * Checks if the specified local oxygen concentration is sufficient for combustion.
     * Threshold: >= {@link #MIN_OXYGEN_FOR_IGNITION} (15.0%).
     */
    public static boolean isOxygenSufficientForIgnition(float oxygenLevel) {
        // Inclusive, so exactly 15.0 is enough.
        return oxygenLevel >= MIN_OXYGEN_FOR_IGNITION;
    }

    /**
     * Checks if a given block state represents an extinguished block
     * that should be re-ignited under favorable conditions.
     *
     * @param state The block state to check.
     * @return {@code true} if the block is an extinguished torch or campfire.
     */
    public static boolean isIgnitableTarget(BlockState state) {
        if (state == null) return false;

        // 1. Standalone extinguished torches
        if (state.m_60713_(AmbientBlocks.UNLIT_TORCH.get()) || state.m_60713_(AmbientBlocks.UNLIT_WALL_TORCH.get())) {
            return true;
        }

        // 2. Campfires and Soul Campfires (check the 'lit' property)
        if (state.m_60713_(Blocks.f_50683_) || state.m_60713_(Blocks.f_50684_)) {
            // Lit campfires, and campfires without the lit property, are not targets.
            return state.m_61138_(CampfireBlock.f_51227_) && !state.m_61143_(CampfireBlock.f_51227_);
        }

        return false;
    }

    /**
     * Checks if any block of lava exists within a specified spherical radius.
     *
     * @param level  World instance.
     * @param pos    Center block position.
     * @param radius Proximity radius to search.
     * @return {@code true} if a lava source or flowing block is found nearby.
     */
    public static boolean hasLavaWithin(Level level, BlockPos pos, int radius) {
        if (level == null || pos == null) return false;

        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
        // This is a sphere, not a cube. With radius 3, offset (2,2,1) gives 9 and is checked,
        // while (2,2,2) gives 12 and is skipped. Radius 0 checks only pos, and a negative radius
        // checks nothing and returns false.
        final int rSq = radius * radius;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    if (dx * dx + dy * dy + dz * dz <= rSq) {
                        checkPos.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
                        BlockState s = level.m_8055_(checkPos);
                        // Either test is enough, so both the listed block and any state whose
                        // fluid carries the tag count.
                        if (s.m_60713_(Blocks.f_49991_) || s.m_60819_().m_205070_(FluidTags.f_13132_)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Re-ignites the block if all ignition preconditions are met.
     *
     * @param level Server world level.
     * @param pos   Block coordinates.
     * @return {@code true} if the block was successfully re-ignited.
     */
    public static boolean tryAutoIgnite(ServerLevel level, BlockPos pos) {
        final BlockState state = level.m_8055_(pos);
        if (!isIgnitableTarget(state)) return false;

        // 1. Check lava proximity
        if (!hasLavaWithin(level, pos, LAVA_PROXIMITY_RADIUS)) return false;

        // 2. Cooldown check
        final long gameTime = level.m_46467_();
        // The cooldown is read only after lava is found, so positions without lava never gain
        // entries. It is read before oxygen, so a blocked position costs no oxygen lookup.
        final GlobalPos key = GlobalPos.m_122643_(level.m_46472_(), pos);
        final Long lastAttempt = REIGNITION_COOLDOWN.get(key);
        // Scanned every 20 ticks, a position tried at T is refused at T+20 and T+40 and tried
        // again at T+60.
        if (lastAttempt != null && (gameTime - lastAttempt) < COOLDOWN_TICKS) {
            return false;
        }

        // 3. Oxygen Threshold Check (at least 15.0%)
        final float localOxygen = AmbientAPI.getOxygenLevel(level, pos);
        if (!isOxygenSufficientForIgnition(localOxygen)) {
            // Insufficient oxygen
            // Update last cooldown tick to prevent continuous dense sampling
            REIGNITION_COOLDOWN.put(key, gameTime);
            
            // Smoke cue indicating failed ignition
            level.m_8767_(
                ParticleTypes.f_123762_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                4, 0.1, 0.1, 0.1, 0.02
            );
            // The failure time was stored above, so this smoke repeats at most once per cooldown.
            return false;
        }

        // 4. Re-ignite block
        REIGNITION_COOLDOWN.put(key, gameTime);

        // Re-ignite active torch
        if (state.m_60713_(AmbientBlocks.UNLIT_TORCH.get())) {
            // Success also records the time, so a block put out again right away cannot relight
            // for 60 ticks, which is the strobe guard.
            level.m_7731_(pos, Blocks.f_50081_.m_49966_(), 3);
        } else if (state.m_60713_(AmbientBlocks.UNLIT_WALL_TORCH.get())) {
            final Direction facing = state.m_61143_(WallTorchBlock.f_58119_);
            // Facing carries over so the lit wall torch keeps the unlit one's side.
            level.m_7731_(pos, Blocks.f_50082_.m_49966_()
                .m_61124_(WallTorchBlock.f_58119_, facing), 3);
        } 
        // Re-ignite campfire
        else if (state.m_60713_(Blocks.f_50683_) || state.m_60713_(Blocks.f_50684_)) {
            // Only the lit property changes, and other campfire properties are kept from the old
            // state.
            level.m_7731_(pos, state.m_61124_(CampfireBlock.f_51227_, true), 3);
        }

        // 5. Activate ignition effects
        level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0f, 1.0f);
        level.m_8767_(
            ParticleTypes.f_123744_,
            pos.m_123341_() + 0.5,
            pos.m_123342_() + 0.5,
            pos.m_123343_() + 0.5,
            8, 0.1, 0.1, 0.1, 0.03
        );

        return true;
    }

    // ── Re-ignition Cool-down Map ───────────────────────────────────────────────

    /**
     * Tracker mapping block coordinates (per dimension) to the game tick of their last ignition attempt.
     * Provides re-ignition cooldown to prevent visual strobing.
     */
    private static final Map<GlobalPos, Long> REIGNITION_COOLDOWN = new ConcurrentHashMap<>();

    // ── Periodic Scan Cycler ───────────────────────────────────────────────────

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Run checks only on the END phase, every 20 server ticks
        if (event.phase != TickEvent.Phase.END) return;

        var server = event.getServer();
        var world = server.m_129783_();
        // One scan cycle per 20 ticks, so COOLDOWN_TICKS of 60 spans three cycles.
        if (world != null && server.m_129921_() % 20 == 0) {

            // Purge stale cooldown entries once per 600 game ticks (checked every 20 ticks)
            if (world.m_46467_() % 600L < 20L) {
                // The < 20 window is as wide as the 20-tick check spacing, so when the two tick
                // counters advance in step, exactly one check per 600 ticks purges. An entry older
                // than 600 ticks is already past the 60-tick cooldown, so purging never shortens
                // one. This world's time is compared against entries from every dimension.
                REIGNITION_COOLDOWN.entrySet().removeIf(entry -> 
                    (world.m_46467_() - entry.getValue()) > 600L
                );
            }

            // Sample across all server levels
            for (ServerLevel level : server.m_129785_()) {
                for (ServerPlayer player : level.m_6907_()) {
                    BlockPos playerPos = player.m_20183_();

                    // Localized volumetric 3D sweep
                    int minX = playerPos.m_123341_() - SCAN_HORIZONTAL_RADIUS;
                    int maxX = playerPos.m_123341_() + SCAN_HORIZONTAL_RADIUS;
                    int minY = Math.max(level.m_141937_(), playerPos.m_123342_() - SCAN_VERTICAL_RADIUS);
                    int maxY = Math.min(level.m_151558_(), playerPos.m_123342_() + SCAN_VERTICAL_RADIUS);
                    int minZ = playerPos.m_123343_() - SCAN_HORIZONTAL_RADIUS;
                    int maxZ = playerPos.m_123343_() + SCAN_HORIZONTAL_RADIUS;

                    for (BlockPos checkPos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ)) {
                        BlockState state = level.m_8055_(checkPos);
                        if (isIgnitableTarget(state)) {
                            // Overlapping player volumes may try a target twice in one cycle. The
                            // first try stores the cooldown or lights the block, so the second
                            // returns false.
                            tryAutoIgnite(level, checkPos.m_7949_());
                        }
                    }
                }
            }
        }
    }
}
