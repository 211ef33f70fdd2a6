/*
 * Scans the blocks around each player in each level returned by m_129785_() and turns qualifying
 * ones to a non-water state by chance. onServerTick drives it: it checks the config switch, runs
 * only when m_129921_() is a multiple of 20, and walks a box around each player. For each position
 * it applies a cheap block filter, then qualifiesForEvaporation (config, temperature threshold and
 * a lava probe through hasLavaWithin), then a random roll before calling evaporate. Config reads
 * fall back to built-in defaults when a value is null or throws.
 */
package net.daldavex.core.handler;

import net.daldavex.api.AmbientAPI;
import net.daldavex.config.AmbientServerConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Periodically scans blocks near players and evaporates water blocks when the
 * temperature reaches the configured threshold or lava is nearby.
 *
 * Tuning:
 * scan area: SCAN_HORIZONTAL_RADIUS, SCAN_VERTICAL_RADIUS
 * evaporation speed: EVAPORATION_CHANCE
 * lava influence: LAVA_PROXIMITY_RADIUS
 */
public final class WaterEvaporationScanner {
    /**
     * Together with SCAN_VERTICAL_RADIUS this gives a 9 by 5 by 9 box of 405 positions per player,
     * fewer where the level's height limits clip it.
     */
    public static final int SCAN_HORIZONTAL_RADIUS = 4;

    public static final int SCAN_VERTICAL_RADIUS = 2;

    /**
     * The roll passes when the random float is below 0.35, so about a third of qualifying blocks
     * change per pass.
     */
    public static final float EVAPORATION_CHANCE = 0.35F;

    /**
     * Used only when AmbientServerConfig.waterEvaporationTemp is null or its get() throws.
     */
    public static final double EVAPORATION_TEMP_THRESHOLD = 40.0;

    public static final int LAVA_PROXIMITY_RADIUS = 3;

    private WaterEvaporationScanner() {
    }

    /**
     * Treats a missing config value, or one whose read throws, as enabled, so evaporation runs
     * before config is available.
     */
    public static boolean isEvaporationEnabled() {
        boolean isEvapEnabled = true;
        try {
            if (AmbientServerConfig.enableWaterEvaporation != null) {
                isEvapEnabled = AmbientServerConfig.enableWaterEvaporation.get();
            }
        } catch (final Exception ignored) {
            isEvapEnabled = true;
        }
        return isEvapEnabled;
    }

    public static double getEvaporationTempThreshold() {
        try {
            if (AmbientServerConfig.waterEvaporationTemp == null) {
                    return EVAPORATION_TEMP_THRESHOLD;
            }
            return AmbientServerConfig.waterEvaporationTemp.get();
        }
        catch (final Exception e) {
            return EVAPORATION_TEMP_THRESHOLD;
        }
    }

    /**
     * Inclusive comparison: with the default threshold, a temperature of exactly 40.0 qualifies
     * without lava.
     */
    public static boolean shouldEvaporate(final double temperature, final boolean hasLavaNearby) {
        return temperature >= getEvaporationTempThreshold() || hasLavaNearby;
    }

    public static boolean qualifiesForEvaporation(final Level level, final BlockPos pos) {
        if (level == null || pos == null) {
            return false;
        }
        if (!isEvaporationEnabled()) {
            return false;
        }
        final BlockState state = level.m_8055_(pos);
        // A block qualifies only if it is Blocks.f_49990_, or if it has property f_61362_ and its
        // fluid is in tag f_13131_.
        if (!state.m_60713_(Blocks.f_49990_) && !(state.m_61138_(BlockStateProperties.f_61362_) && state.m_60819_().m_205070_(FluidTags.f_13131_))) {
            return false;
        }

        final double temp = AmbientAPI.getAmbientTemperature(level, pos);
        // The lava probe runs on every qualifying block whatever the temperature, so its cost is
        // paid even when the temperature alone would pass.
        final boolean hasLava = hasLavaWithin(level, pos, LAVA_PROXIMITY_RADIUS);
        return shouldEvaporate(temp, hasLava);
    }

    /**
     * Does not recheck the block: a state with f_61362_ keeps its block with that property set to
     * false, and any other state becomes the default state of Blocks.f_50016_. It then plays a
     * sound and spawns four particles at the block centre, and always returns true.
     */
    public static boolean evaporate(final ServerLevel level, final BlockPos pos) {
        final BlockState state = level.m_8055_(pos);
        level.m_46597_(pos, state.m_61138_(BlockStateProperties.f_61362_) ? state.m_61124_(BlockStateProperties.f_61362_, false) : Blocks.f_50016_.m_49966_());

        level.m_5594_(
                null,
                pos,
                SoundEvents.f_11937_,
                SoundSource.BLOCKS,
                0.5F,
                1.2F
        );

        level.m_8767_(
                ParticleTypes.f_123777_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                4,
                0.1,
                0.15,
                0.1,
                0.02
        );

        level.m_46672_(pos, Blocks.f_50016_);
        return true;
    }

    public static boolean hasLavaWithin(final Level level, final BlockPos pos, final int radius) {
        final BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
        final int rSq = radius * radius;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    // Skips offsets outside the sphere, so box corners are not read; with radius 3
                    // (rSq 9), offset (2, 2, 1) sums to 9 and is checked, while (2, 2, 2) sums to
                    // 12 and is skipped.
                    if (dx * dx + dy * dy + dz * dz > rSq) {
                        continue;
                    }
                    checkPos.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
                    final BlockState s = level.m_8055_(checkPos);
                    // Returns on the first match, either block f_49991_ or a fluid in tag
                    // f_13132_.
                    if (s.m_60713_(Blocks.f_49991_) || s.m_60819_().m_205070_(FluidTags.f_13132_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onServerTick(final TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        boolean isEvapEnabled = true;
        try {
            if (AmbientServerConfig.enableWaterEvaporation != null) {
                isEvapEnabled = AmbientServerConfig.enableWaterEvaporation.get();
            }
        } catch (final Exception ignored) {
            isEvapEnabled = true;
        }

        if (!isEvapEnabled) {
            return;
        }
        final ServerLevel overworld = event.getServer().m_129783_();
        if (overworld == null) {
            return;
        }

        if (event.getServer().m_129921_() % 20 != 0) {
            return;
        }

        // A single random source taken from the level returned by m_129783_() supplies the rolls
        // for players in every level.
        final RandomSource random = overworld.m_213780_();

        for (final ServerLevel level : event.getServer().m_129785_()) {
            for (final ServerPlayer player : level.m_6907_()) {
                final BlockPos playerPos = player.m_20183_();

                final int minX = playerPos.m_123341_() - SCAN_HORIZONTAL_RADIUS;
                final int maxX = playerPos.m_123341_() + SCAN_HORIZONTAL_RADIUS;
                // Y bounds are clamped to the level's m_141937_() and m_151558_() values; X and Z
                // are not clamped.
                final int minY = Math.max(level.m_141937_(), playerPos.m_123342_() - SCAN_VERTICAL_RADIUS);
                final int maxY = Math.min(level.m_151558_(), playerPos.m_123342_() + SCAN_VERTICAL_RADIUS);
                final int minZ = playerPos.m_123343_() - SCAN_HORIZONTAL_RADIUS;
                final int maxZ = playerPos.m_123343_() + SCAN_HORIZONTAL_RADIUS;

                for (final BlockPos checkPos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ)) {
                    final BlockState state = level.m_8055_(checkPos);
                    // This quick filter accepts any block whose fluid is in tag f_13131_;
                    // qualifiesForEvaporation then applies the stricter block and property test.
                    if (!state.m_60713_(Blocks.f_49990_) && !state.m_60819_().m_205070_(FluidTags.f_13131_)) {
                        continue;
                    }

                    if (!qualifiesForEvaporation(level, checkPos)) {
                        continue;
                    }

                    if (random.m_188501_() < EVAPORATION_CHANCE) {
                        evaporate(level, checkPos.m_7949_());
                    }
                }
            }
        }
    }
}
