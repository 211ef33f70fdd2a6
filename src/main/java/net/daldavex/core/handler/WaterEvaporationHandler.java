package net.daldavex.core.handler;

import net.daldavex.api.AmbientAPI;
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
 * Dynamic water evaporation handler.
 *
 * <p>Water evaporates when the climate is both hot and dry, or when lava is nearby.</p>
 *
 * <p>This handler runs as a throttled random scan around players.</p>
 */
public final class WaterEvaporationHandler {

    /**
     * Temperature threshold above which evaporation is considered possible without lava.
     */
    public static final double EVAPORATION_TEMPERATURE_THRESHOLD = 42.0;

    /**
     * Humidity threshold below which evaporation is considered possible without lava.
     */
    public static final double EVAPORATION_HUMIDITY_THRESHOLD = 20.0;

    /**
     * Search radius for nearby lava sources.
     */
    public static final int LAVA_PROXIMITY_RADIUS = 2;

    private WaterEvaporationHandler() {
    }

    /**
     * Determines whether a water block should evaporate given environmental conditions.
     *
     * @param temperature ambient temperature
     * @param humidity ambient humidity
     * @param hasLavaNearby whether lava is detected in proximity
     * @return true if evaporation should occur
     */
    public static boolean shouldEvaporate(final double temperature, final double humidity, final boolean hasLavaNearby) {
        // The climate path needs both strict comparisons to hold: temperature 42.0 with humidity
        // 10.0 does not qualify, while 42.5 with 19.9 does. Lava nearby qualifies whatever the
        // climate.
        return (temperature > EVAPORATION_TEMPERATURE_THRESHOLD && humidity < EVAPORATION_HUMIDITY_THRESHOLD) || hasLavaNearby;
    }

    /**
     * Attempts a single evaporation pass for one block.
     *
     * @param level level
     * @param pos position
     * @return true if the water evaporated (a waterlogged block keeps the block)
     */
    public static boolean tryEvaporate(final Level level, final BlockPos pos) {
        if (level.m_5776_()) {
            return false;
        }

        final BlockState state = level.m_8055_(pos);
        // Only a water block, or a block with the waterlogged property holding water, goes on.
        // This cheap test comes before the climate lookups and the lava scan, which read many more
        // blocks.
        if (!state.m_60713_(Blocks.f_49990_) && !(state.m_61138_(BlockStateProperties.f_61362_) && state.m_60819_().m_205070_(FluidTags.f_13131_))) {
            return false;
        }

        final double temp = AmbientAPI.getAmbientTemperature(level, pos);
        final double humidity = AmbientAPI.getHumidity(level, pos);
        final boolean hasLavaNearby = hasLavaInRadius(level, pos, LAVA_PROXIMITY_RADIUS);

        if (!shouldEvaporate(temp, humidity, hasLavaNearby)) {
            return false;
        }

        // A waterlogged block loses only its water and keeps its own block; any other block is
        // replaced outright.
        level.m_7731_(pos, state.m_61138_(BlockStateProperties.f_61362_) ? state.m_61124_(BlockStateProperties.f_61362_, false) : Blocks.f_50016_.m_49966_(), 3);

        // Particles and sound only play on a ServerLevel. The block change above happens either
        // way.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123777_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.8,
                pos.m_123343_() + 0.5,
                8,
                0.2, 0.3, 0.2,
                0.04);

            level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.6F, 1.2F);
        }

        return true;
    }

    /**
     * Returns whether lava is present within a spherical radius.
     *
     * @param level level
     * @param pos center
     * @param radius radius in blocks
     * @return true if lava found
     */
    public static boolean hasLavaInRadius(final Level level, final BlockPos pos, final int radius) {
        final BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
        // Comparing squared distances keeps the scan spherical without square roots. Radius 2
        // tests 33 positions, the centre included. Radius 0 tests only the centre, and a negative
        // radius tests nothing and returns false.
        final int rSq = radius * radius;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    if (dx * dx + dy * dy + dz * dz > rSq) {
                        continue;
                    }
                    checkPos.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
                    final BlockState s = level.m_8055_(checkPos);
                    if (s.m_60713_(Blocks.f_49991_) || s.m_60819_().m_205070_(FluidTags.f_13132_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Random-sampling evaporator pass.
     *
     * @param event tick event
     */
    @SubscribeEvent
    public static void onLevelTick(final TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (event.level.m_5776_()) {
            return;
        }

        // The cast assumes every level that passes the check above is a ServerLevel. Any other
        // level throws ClassCastException here.
        final ServerLevel serverLevel = (ServerLevel) event.level;
        // Only every tenth counter value passes, so the sampling runs on one call in ten.
        if (serverLevel.m_7654_().m_129921_() % 10 != 0) {
            return;
        }

        final RandomSource random = serverLevel.m_213780_();
        // One mutable position is reused for every sample, so tryEvaporate must not keep the
        // reference it is given.
        final BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();

        for (final ServerPlayer player : serverLevel.m_6907_()) {
            final BlockPos playerPos = player.m_20183_();

            // Twelve samples per player per pass. The same position can be drawn twice, and
            // players standing close together sample overlapping areas.
            for (int i = 0; i < 12; i++) {
                final int dx = random.m_188503_(21) - 10;
                final int dy = random.m_188503_(9) - 4;
                final int dz = random.m_188503_(21) - 10;

                checkPos.m_122178_(playerPos.m_123341_() + dx, playerPos.m_123342_() + dy, playerPos.m_123343_() + dz);

                final BlockState state = serverLevel.m_8055_(checkPos);
                // This prefilter is looser than the one in tryEvaporate, which repeats the full
                // state check before evaporating.
                if (!state.m_60713_(Blocks.f_49990_) && !state.m_60819_().m_205070_(FluidTags.f_13131_)) {
                    continue;
                }

                tryEvaporate(serverLevel, checkPos);
            }
        }
    }
}
