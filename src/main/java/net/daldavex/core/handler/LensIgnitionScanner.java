package net.daldavex.core.handler;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.daldavex.api.AmbientAPI;
import net.daldavex.config.AmbientServerConfig;
import net.daldavex.core.HumidityEngine;
import net.daldavex.core.ThermalEngine;
import net.daldavex.core.modifier.SolarRadiationModifier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Solar lens ignition.
 * <p>
 * Scans the area around players for glass blocks/panes stacked above flammable
 * targets and ignites those targets when the glass is exposed to sky light
 * during the daytime window at high temperatures. Heat accumulates in stages
 * (smoke, then combustion). Also dries out plants under hot, dry conditions
 * without nearby water.
 * </p>
 * <p>
 * Runs every 20 server ticks.
 * </p>
 */
public final class LensIgnitionScanner {

    // ─── Configuration Constants ──────────────────────────────────────────
    
    /** Horizontal sampling distance (X/Z) around each player. */
    public static final int SCAN_HORIZONTAL_RADIUS = 8;

    /** Vertical sampling distance (Y) around each player. */
    public static final int SCAN_VERTICAL_RADIUS = 4;

    /** Ambient temperature that must be exceeded for solar smoke/combustion. */
    public static final double IGNITION_TEMP_THRESHOLD = 36.0;

    /** Humidity threshold for lens ignition. */
    public static final double IGNITION_HUMIDITY_THRESHOLD = 100.0;

    /** Minimum sky light level required on glass blocks. */
    public static final int REQUIRED_SKY_LIGHT = 12;

    /** Active solar lens window (start tick of the day cycle). */
    public static final long LENS_START_TICK = 1000L;

    /** Active solar lens window (end tick of the day cycle). */
    public static final long LENS_END_TICK = 11000L;

    /** Heat ticks at which smoke appears (2 seconds). */
    public static final int SMOKE_TICKS_THRESHOLD = 40;

    /** Heat ticks at which the target combusts (6 seconds). */
    public static final int COMBUSTION_TICKS_THRESHOLD = 120;

    /** Plant desiccation temperature threshold. */
    public static final double DESICCATION_TEMP_THRESHOLD = 38.0;

    /** Plant desiccation humidity threshold. */
    public static final double DESICCATION_HUMIDITY_THRESHOLD = 10.0;

    // ─── Optimized Concurrent State Map ───────────────────────────────────

    /**
     * Thread-safe tracker mapping heated block positions (per dimension) to their
     * accumulated solar heat ticks.
     */
    private static final Map<GlobalPos, Integer> HEAT_TRACKER = new ConcurrentHashMap<>();

    private LensIgnitionScanner() {}

    // ─── Configuration Gateway ────────────────────────────────────────────

    /**
     * Checks if lens ignition is enabled. Defaults to true while the server config is not loaded.
     * @return true if enabled
     */
    public static boolean isLensIgnitionEnabled() {
        if (AmbientServerConfig.isLoaded()) {
            return AmbientServerConfig.enableLensIgnition.get();
        }
        return true;
    }

    // ─── Block Heuristics ──────────────────────────────────────────────────

    /**
     * Checks if a block state is a valid flammable ignition target.
     * @param state Target block state
     * @return true if valid flammable target
     */
    public static boolean isFlammableTarget(BlockState state) {
        // A null state is never a target, so callers need not check for it.
        if (state == null) return false;

        // Check for a specific target block
        if (state.m_60713_(Blocks.f_50335_)) return true;

        // Check block tags
        return state.m_204336_(BlockTags.f_13089_) ||
               state.m_204336_(BlockTags.f_13035_) ||
               state.m_204336_(BlockTags.f_13090_);
    }

    /**
     * Checks if a block state is valid glass for solar lenses.
     * @param state Target block state
     * @return true if it is glass
     */
    public static boolean isGlass(BlockState state) {
        if (state == null) {
            return false;
        }
        return SolarRadiationModifier.isGlass(state) ||
                state.m_204336_(Tags.Blocks.GLASS) ||
                state.m_204336_(Tags.Blocks.GLASS_PANES);
    }

    /**
     * Finds a glass lens above a target block.
     * <p>
     * Scans upward up to 2 blocks:
     * 1. Glass directly above the target (1 block up).
     * 2. Glass 2 blocks up; the configuration records whether the block in between is air.
     * </p>
     *
     * @param level world
     * @param pos   target flammable position
     * @return LensConfiguration if glass was found; null otherwise
     */
    public static LensConfiguration getLensConfiguration(Level level, BlockPos pos) {
        if (level == null || pos == null) return null;

        // 1. Glass is immediately above the target
        BlockPos above1 = pos.m_6630_(1);
        // Read once, this decides the first case and, when glass sits two up, supplies the air-gap
        // flag.
        BlockState stateAbove1 = level.m_8055_(above1);
        if (isGlass(stateAbove1)) {
            // Glass directly above wins, so hasAirGap is always false here even if glass also sits
            // two up.
            return new LensConfiguration(above1, false);
        }

        // 2. Glass is 2 blocks above the target
        BlockPos above2 = pos.m_6630_(2);
        BlockState stateAbove2 = level.m_8055_(above2);
        // Reached only when the block one up is not glass. Any other block in between still yields
        // a lens, with hasAirGap true only if it is air.
        if (isGlass(stateAbove2)) {
            // Air gap flag reflects whether the block in between is air
            return new LensConfiguration(above2, stateAbove1.m_60795_());
        }

        // No glass within two blocks, and callers treat null as no lens.
        return null;
    }

    // ─── Ignition & Cooking Logic ──────────────────────────────────────────

    /**
     * Checks if a flammable target should ignite or be processed.
     * @param skyLight Sky light level
     * @param dayTime current daytime
     * @param temperature ambient temperature
     * @return true if lens conditions are met
     */
    public static boolean shouldIgnite(int skyLight, long dayTime, double temperature) {
        // Must have sky access on top of the glass
        if (skyLight < REQUIRED_SKY_LIGHT) return false;

        // Must be within the active lens window of the day cycle
        // Use floorMod to correctly handle negative cycles (such as /time set -1)
        long t = Math.floorMod(dayTime, ThermalEngine.DAY_CYCLE_TICKS);
        // Both ends are inclusive, so t of 1000 and 11000 pass while 999 and 11001 do not.
        // floorMod keeps t in [0, DAY_CYCLE_TICKS) for any dayTime.
        if (t < LENS_START_TICK || t > LENS_END_TICK) return false;

        // Strictly greater, so exactly 36.0 does not ignite.
        return temperature > IGNITION_TEMP_THRESHOLD;
    }

    /**
     * Checks if a flammable target should ignite or be processed. Humidity is ignored.
     * @param skyLight Sky light level
     * @param dayTime current daytime
     * @param temperature ambient temperature
     * @return true if lens conditions are met
     */
    public static boolean shouldIgnite(int skyLight, long dayTime, double temperature, double humidity) {
        // Delegates unchanged, so the humidity argument never affects the result.
        return shouldIgnite(skyLight, dayTime, temperature);
    }

    /**
     * Determines if a plant should dry out based on high temperature,
     * low humidity and absent local water sources.
     */
    public static boolean shouldDesiccate(double temperature, double humidity, boolean hasWaterNearby) {
        // The temperature bound is inclusive (38.0 passes) and the humidity bound is exclusive
        // (10.0 fails). Any nearby water prevents drying.
        return temperature >= DESICCATION_TEMP_THRESHOLD &&
               humidity < DESICCATION_HUMIDITY_THRESHOLD &&
               !hasWaterNearby;
    }

    /**
     * Updates heat ticks of flammable blocks and handles thermal staging.
     * Returns true if the block was ignited.
     */
    public static boolean processFlammableBlock(ServerLevel level, BlockPos pos, LensConfiguration config, int tickIncrement) {
        // 1. Accumulate ticks
        GlobalPos key = GlobalPos.m_122643_(level.m_46472_(), pos);
        // With the scan's increment of 20 per cycle, heat reads 20, 40, ... 120, so smoke starts
        // on the 2nd consecutive cycle and combustion on the 6th.
        int currentHeat = HEAT_TRACKER.getOrDefault(key, 0) + tickIncrement;
        HEAT_TRACKER.put(key, currentHeat);

        // 2. Smoke stage
        if (currentHeat >= SMOKE_TICKS_THRESHOLD) {
            // Not exclusive with combustion, so the cycle that reaches 120 also emits this smoke.
            level.m_8767_(ParticleTypes.f_123762_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                4, 0.15, 0.15, 0.15, 0.02
            );
        }

        // 3. Combustion stage
        if (currentHeat >= COMBUSTION_TICKS_THRESHOLD) {
            // Clear from tracker
            HEAT_TRACKER.remove(key);

            // The entry is already gone, so a later target at this position starts again from
            // zero.
            BlockPos above = pos.m_6630_(1);
            BlockState stateAbove = level.m_8055_(above);

            // With glass directly above, this block is the glass, so the target itself is
            // replaced. With an air gap, the fire goes into the gap.
            if (stateAbove.m_60795_()) {
                // Place fire in the air block above the target
                level.m_46597_(above, Blocks.f_50083_.m_49966_());
            } else {
                // No room above: the target itself is replaced by fire
                level.m_46597_(pos, Blocks.f_50083_.m_49966_());
            }

            // Ignition effects
            level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0f, 1.0f);
            level.m_8767_(ParticleTypes.f_123744_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                20, 0.25, 0.25, 0.25, 0.05
            );

            // Only the combustion path reports true, and smoke-only cycles return false.
            return true;
        }

        return false;
    }

    /**
     * Dries out a plant block if temperature is high, humidity is low
     * and local water sources are missing.
     */
    public static boolean tryPlantDesiccation(ServerLevel level, BlockPos pos) {
        // Re-checks the block type so a direct call on any other block returns false without
        // reading climate.
        BlockState state = level.m_8055_(pos);
        if (!state.m_60713_(Blocks.f_50034_) && !state.m_60713_(Blocks.f_50035_)) {
            return false;
        }

        double temp = AmbientAPI.getAmbientTemperature(level, pos);
        double humidity = AmbientAPI.getHumidity(level, pos);
        // Water is searched within radius 4 of the plant, not of the player.
        boolean hasNearbyWater = HumidityEngine.hasWaterInRadius(level, pos, 4);

        if (shouldDesiccate(temp, humidity, hasNearbyWater)) {
            level.m_46597_(pos, Blocks.f_50036_.m_49966_());
            level.m_8767_(ParticleTypes.f_123762_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.3, pos.m_123343_() + 0.5,
                5, 0.1, 0.1, 0.1, 0.02
            );
            level.m_5594_(null, pos, SoundEvents.f_11988_, SoundSource.BLOCKS, 0.5f, 0.8f);
            return true;
        }
        return false;
    }

    // ─── Main Server Loop Sampler ──────────────────────────────────────────

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Run scanning only on the END phase, every 20 server ticks
        if (event.phase != TickEvent.Phase.END) return;

        var server = event.getServer();
        var world = server.m_129783_();
        // Scans run on one tick in 20, and the increment of 20 passed to processFlammableBlock
        // assumes that spacing.
        if (world != null && server.m_129921_() % 20 == 0) {
            // Returning here also skips the retainAll at the end, so stored heat is kept while
            // ignition is disabled and resumes when it is enabled again.
            if (!isLensIgnitionEnabled()) return;

            // Track active lens positions in this scan cycle to clean up the tracker map
            Set<GlobalPos> activeHeatedPositions = new HashSet<>();

            // Sample across all server levels
            for (ServerLevel level : server.m_129785_()) {
                for (ServerPlayer player : level.m_6907_()) {
                    // Each player adds a 17 by at most 9 by 17 volume, up to 2601 positions read
                    // every cycle.
                    BlockPos playerPos = player.m_20183_();

                    // Localized volume around the player
                    int minX = playerPos.m_123341_() - SCAN_HORIZONTAL_RADIUS;
                    int maxX = playerPos.m_123341_() + SCAN_HORIZONTAL_RADIUS;
                    // Only Y is clamped to the level's limits, while X and Z are used as computed.
                    int minY = Math.max(level.m_141937_(), playerPos.m_123342_() - SCAN_VERTICAL_RADIUS);
                    int maxY = Math.min(level.m_151558_(), playerPos.m_123342_() + SCAN_VERTICAL_RADIUS);
                    int minZ = playerPos.m_123343_() - SCAN_HORIZONTAL_RADIUS;
                    int maxZ = playerPos.m_123343_() + SCAN_HORIZONTAL_RADIUS;

                    // Sweep coordinates
                    for (BlockPos checkPos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ)) {
                        BlockState state = level.m_8055_(checkPos);

                        // Target check
                        if (isFlammableTarget(state)) {
                            // Reached only for flammable states, so a state that is also one of
                            // the plant blocks never goes to desiccation.
                            LensConfiguration config = getLensConfiguration(level, checkPos);
                            if (config != null) {
                            // Sky exposure check on the glass or the block above it
                        int skyLight = Math.max(level.m_45517_(LightLayer.SKY, config.glassPos()), level.m_45517_(LightLayer.SKY, config.glassPos().m_7494_()));
                        // Any of these makes the glass count as exposed, but shouldIgnite still
                        // demands skyLight >= 12, so the other two tests alone never lead to
                        // heating.
                        boolean exposedToSky = level.m_45527_(config.glassPos()) || level.m_45527_(config.glassPos().m_7494_()) || skyLight >= REQUIRED_SKY_LIGHT;
                        if (exposedToSky) {
                                    long dayTime = level.m_46468_();
                                    // Temperature is sampled at the target, while light is sampled
                                    // at the glass.
                                    double temp = AmbientAPI.getAmbientTemperature(level, checkPos);

                                    // Verify ignition conditions (sky light, time of day, temperature)
                                    if (shouldIgnite(skyLight, dayTime, temp)) {
                                        // The set key must be built exactly like the tracker key
                                        // in processFlammableBlock, or retainAll below drops every
                                        // entry and heat never passes 20. A target that fails any
                                        // check in a cycle is not added, so its heat is cleared
                                        // and the six cycles to combustion must be consecutive.
                                        BlockPos immutablePos = checkPos.m_7949_();
                                        // Heated once per cycle, however many players are near
                                        if (!activeHeatedPositions.add(GlobalPos.m_122643_(level.m_46472_(), immutablePos))) continue;

                                        // Add heat for the 20-tick cycle
                                        processFlammableBlock(level, immutablePos, config, 20);
                                    }
                                }
                            }
                        } else if (state.m_60713_(Blocks.f_50034_) || state.m_60713_(Blocks.f_50035_)) {
                            // Handle plant desiccation
                            tryPlantDesiccation(level, checkPos.m_7949_());
                        }
                    }
                }
            }

            // 4. Drop heat for positions that were not heated in this cycle
            HEAT_TRACKER.keySet().retainAll(activeHeatedPositions);
        }
    }

    // ─── Utility Helpers ──────────────────────────────────────────────────

    /**
     * Returns the current tracked heat tick value for a block in a level.
     */
    public static int getHeatTicks(Level level, BlockPos pos) {
        // Returns 0 for untracked positions, including right after combustion. The same position
        // in another dimension is a separate entry.
        return HEAT_TRACKER.getOrDefault(GlobalPos.m_122643_(level.m_46472_(), pos), 0);
    }

    /**
     * Clears the heat tracker map completely.
     */
    public static void clearTracker() {
        // Resets heat for every dimension at once.
        HEAT_TRACKER.clear();
    }

    // ─── Data Structures ───────────────────────────────────────────────────

    /**
     * Represents a glass lens configuration.
     *
     * @param glassPos  Position of the glass block
     * @param hasAirGap True if the lens is 2 blocks up with an air block between it and the target
     */
    public record LensConfiguration(BlockPos glassPos, boolean hasAirGap) {}
}
