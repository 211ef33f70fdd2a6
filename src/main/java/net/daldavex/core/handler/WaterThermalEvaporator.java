/*
 * Samples random positions near each player in each server level when m_129921_() is a multiple of
 * 20. It gives each one that qualifiesForEvaporation accepts a 20% chance to be replaced by
 * evaporate. A position qualifies if its block passes the f_49990_ / f_61362_ test and either the
 * ambient temperature exceeds 42 or lava lies within two blocks. No config switch is consulted.
 */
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

public final class WaterThermalEvaporator {
    public static final int SCAN_RADIUS = 8;
    /**
     * Each pass draws 48 offsets from a cube of 17 by 17 by 17 (4913 positions), so the same
     * position can be drawn more than once and most positions are not checked.
     */
    public static final int SAMPLES_PER_PLAYER = 48;
    public static final float EVAPORATION_CHANCE = 0.20F;
    public static final double EVAPORATION_TEMP_THRESHOLD = 42.0;
    public static final int LAVA_PROXIMITY_RADIUS = 2;

    private WaterThermalEvaporator() {
    }

    public static boolean qualifiesForEvaporation(final Level level, final BlockPos pos) {
        if (level == null || pos == null) {
            return false;
        }

        final BlockState state = level.m_8055_(pos);
        if (!state.m_60713_(Blocks.f_49990_) && !(state.m_61138_(BlockStateProperties.f_61362_) && state.m_60819_().m_205070_(FluidTags.f_13131_))) {
            return false;
        }

        final double temp = AmbientAPI.getAmbientTemperature(level, pos);
        // Strictly greater than 42.0, and the lava scan runs only when the temperature alone does
        // not qualify, which keeps hot areas from paying for it.
        if (temp > EVAPORATION_TEMP_THRESHOLD) {
            return true;
        }

        return hasLavaWithin(level, pos, LAVA_PROXIMITY_RADIUS);
    }

    public static boolean evaporate(final Level level, final BlockPos pos) {
        // When m_5776_() is true, nothing is changed and false is returned.
        if (level.m_5776_()) {
            return false;
        }

        final BlockState state = level.m_8055_(pos);
        // Written with flag 3 through m_7731_. A state with f_61362_ keeps its block with that
        // property cleared, and anything else becomes the default state of Blocks.f_50016_.
        level.m_7731_(pos, state.m_61138_(BlockStateProperties.f_61362_) ? state.m_61124_(BlockStateProperties.f_61362_, false) : Blocks.f_50016_.m_49966_(), 3);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123777_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.8,
                pos.m_123343_() + 0.5,
                6,
                0.2, 0.3, 0.2,
                0.04);

            level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.4F, 1.2F);
        }

        return true;
    }

    public static boolean hasLavaWithin(final Level level, final BlockPos pos, final int radius) {
        final BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
        final int rSq = radius * radius;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    // Keeps the probe spherical: with radius 2 (rSq 4), offset (2, 0, 0) is
                    // checked and (1, 1, 2) at 6 is skipped.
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

    @SubscribeEvent
    public static void onServerTick(final TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        final ServerLevel serverLevel = event.getServer().m_129783_();
        if (serverLevel == null) {
            return;
        }

        if (event.getServer().m_129921_() % 20 != 0) {
            return;
        }

        final RandomSource random = serverLevel.m_213780_();
        final BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();

        for (final ServerLevel level : event.getServer().m_129785_()) {
            for (final ServerPlayer player : level.m_6907_()) {
                final BlockPos playerPos = player.m_20183_();

                for (int i = 0; i < SAMPLES_PER_PLAYER; i++) {
                    // nextInt-style bound 17 minus 8 yields offsets from -8 to 8 on every axis,
                    // vertical included.
                    final int dx = random.m_188503_(SCAN_RADIUS * 2 + 1) - SCAN_RADIUS;
                    final int dy = random.m_188503_(SCAN_RADIUS * 2 + 1) - SCAN_RADIUS;
                    final int dz = random.m_188503_(SCAN_RADIUS * 2 + 1) - SCAN_RADIUS;

                    checkPos.m_122178_(playerPos.m_123341_() + dx, playerPos.m_123342_() + dy, playerPos.m_123343_() + dz);

                    // The same mutable position is reused for each sample and read at once by both
                    // calls, before the next sample overwrites it.
                    if (!qualifiesForEvaporation(level, checkPos)) {
                        continue;
                    }

                    if (random.m_188501_() < EVAPORATION_CHANCE) {
                        evaporate(level, checkPos);
                    }
                }
            }
        }
    }
}
