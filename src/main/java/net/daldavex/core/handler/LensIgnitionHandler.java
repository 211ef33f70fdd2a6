/*
 * Every 20 ticks per server level, 16 random positions near each player are sampled. A glass block
 * is passed to processLensTarget, which adds exposure to a shared map keyed by dimension and
 * position while the block below is flammable and the sky light, midday window, heat and dryness
 * checks all pass. Any failed check deletes the entry. Reaching 200 deletes it and places fire
 * next to or onto the target. Two plant block types are passed to tryPlantDesiccation instead,
 * which swaps them for a dry form when it is hot, very dry and no water lies within radius 4.
 */
package net.daldavex.core.handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.daldavex.core.ThermalEngine;
import net.daldavex.core.modifier.SolarRadiationModifier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * LensIgnitionHandler - Motor puro mecânico/ambiental de ignição de lentes.
 *
 * Gerencia a incineração de blocos inflamáveis por exposição prolongada ao
 * vidro sob:
 * - Céu aberto (luminosidade solar máxima: luz do céu >= 14)
 * - Pico térmico do meio-dia (ticks 4000 a 10000)
 * - Alta temperatura e baixa umidade
 */
public final class LensIgnitionHandler {

    /**
     * Strict bound: a target exactly at 38.0 does not ignite.
     */
    public static final double IGNITION_TEMP_THRESHOLD = 38.0;
    public static final double IGNITION_HUMIDITY_THRESHOLD = 15.0;
    public static final int REQUIRED_SKY_LIGHT = 14;
    /**
     * Together with LENS_END_TICK this forms an inclusive window, so times 4000 and 10000 both
     * qualify.
     */
    public static final long LENS_START_TICK = 4000L;
    public static final long LENS_END_TICK = 10000L;
    /**
     * Each qualifying sample adds 20, so ignition takes 10 consecutive qualifying hits on the same
     * glass with no failed check in between.
     */
    public static final int REQUIRED_EXPOSURE_TICKS = 200;

    public static final double DESICCATION_TEMP_THRESHOLD = 38.0;
    /**
     * Uses the same heat as ignition but a stricter dryness bound, 10 instead of 15.
     */
    public static final double DESICCATION_HUMIDITY_THRESHOLD = 10.0;

    /**
     * A single concurrent map is shared by every level. Keys carry the dimension, so the same
     * coordinates in two dimensions are tracked separately.
     */
    private static final Map<GlobalPos, Integer> EXPOSURE_TRACKER = new ConcurrentHashMap<>();

    private LensIgnitionHandler() {
    }

    /**
     * Avalia se as condições ambientais permitem ignição.
     */
    public static boolean shouldIgnite(int skyLight, long dayTime, double temperature, double humidity) {
        // Sky light is measured at the glass itself, while the climate values come from the block
        // below it.
        if (skyLight < REQUIRED_SKY_LIGHT) {
            return false;
        }

        // floorMod keeps t within [0, DAY_CYCLE_TICKS) even when dayTime is negative. For example,
        // DAY_CYCLE_TICKS + 5000 maps to 5000, which falls inside the window.
        long t = Math.floorMod(dayTime, ThermalEngine.DAY_CYCLE_TICKS);
        if (t < LENS_START_TICK || t > LENS_END_TICK) {
            return false;
        }

        // For example, 40 °C at 12% ignites, while 38 °C or 15% exactly does not.
        return temperature > IGNITION_TEMP_THRESHOLD && humidity < IGNITION_HUMIDITY_THRESHOLD;
    }

    /**
     * Avalia se plantas devem ser desseccadas.
     */
    public static boolean shouldDesiccate(double temperature, double humidity, boolean hasWaterNearby) {
        // Nearby water blocks desiccation even when heat and dryness qualify.
        return temperature > DESICCATION_TEMP_THRESHOLD 
            && humidity < DESICCATION_HUMIDITY_THRESHOLD 
            && !hasWaterNearby;
    }

    /**
     * Verifica se o bloco alvo é inflamável.
     */
    public static boolean isFlammableTarget(BlockState state) {
        return state.m_60713_(Blocks.f_50335_)
                || state.m_204336_(BlockTags.f_13089_)
                || state.m_204336_(BlockTags.f_13035_)
                || state.m_204336_(BlockTags.f_13090_);
    }

    /**
     * Processa exposição solar para um bloco de vidro específico.
     */
    public static boolean processLensTarget(Level level, BlockPos glassPos, int tickIncrement) {
        // Such levels return before touching the tracker, so exposure is only counted where this
        // check is false.
        if (level.m_5776_()) {
            return false;
        }

        // The key is built from glassPos.m_7949_() rather than the object that was passed in,
        // because onLevelTick reuses a single position object for every sample.
        GlobalPos key = GlobalPos.m_122643_(level.m_46472_(), glassPos.m_7949_());
        BlockState glassState = level.m_8055_(glassPos);
        if (!SolarRadiationModifier.isGlass(glassState)) {
            // Removing the entry resets progress, so a later qualifying hit starts again from 0.
            EXPOSURE_TRACKER.remove(key);
            return false;
        }

        // The target is the block directly below the glass.
        BlockPos targetPos = glassPos.m_7495_();
        BlockState targetState = level.m_8055_(targetPos);

        if (!isFlammableTarget(targetState)) {
            EXPOSURE_TRACKER.remove(key);
            return false;
        }

        int skyLight = level.m_45517_(LightLayer.SKY, glassPos);
        long dayTime = level.m_46468_();
        double temp = net.daldavex.api.AmbientAPI.getAmbientTemperature(level, targetPos);
        double humidity = net.daldavex.api.AmbientAPI.getHumidity(level, targetPos);

        if (!shouldIgnite(skyLight, dayTime, temp, humidity)) {
            EXPOSURE_TRACKER.remove(key);
            return false;
        }

        // Exposure accumulates here. For example, 9 earlier hits give 180, and this hit adds 20 to
        // reach 200, which ignites.
        int currentExposure = EXPOSURE_TRACKER.getOrDefault(key, 0) + tickIncrement;
        EXPOSURE_TRACKER.put(key, currentExposure);

        if (level instanceof ServerLevel serverLevel) {
            // These particles appear on every accumulating hit, before any fire, as a visible sign
            // of building exposure.
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1.0, targetPos.m_123343_() + 0.5,
                    3, 0.2, 0.1, 0.2, 0.02);
        }

        if (currentExposure >= REQUIRED_EXPOSURE_TICKS) {
            // The entry is removed before the fire is placed, so the same lens must build up a
            // full 200 again.
            EXPOSURE_TRACKER.remove(key);
            
            BlockPos firePos = null;
            // Directions are tried in Direction.values() order, and the first neighbour that
            // passes m_60795_() receives the fire.
            for (Direction dir : Direction.values()) {
                BlockPos neighbor = targetPos.m_121945_(dir);
                if (level.m_8055_(neighbor).m_60795_()) {
                    firePos = neighbor;
                    break;
                }
            }

            if (firePos != null) {
                level.m_7731_(firePos, Blocks.f_50083_.m_49966_(), 3);
            } else {
                // When no neighbour qualifies, the flammable target itself is replaced by fire.
                level.m_7731_(targetPos, Blocks.f_50083_.m_49966_(), 3);
            }

            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123744_,
                        targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1.0, targetPos.m_123343_() + 0.5,
                        20, 0.25, 0.25, 0.25, 0.05);
                
                level.m_5594_(null, targetPos, SoundEvents.f_11874_, SoundSource.BLOCKS, 0.9f, 1.0f);
            }
            return true;
        }

        return false;
    }

    /**
     * Tenta desseccar uma planta exposta a calor seco.
     */
    public static boolean tryPlantDesiccation(Level level, BlockPos pos) {
        if (level.m_5776_()) {
            return false;
        }

        BlockState state = level.m_8055_(pos);
        // Only these two block types are eligible, and any other block returns false before the
        // climate lookups.
        if (!state.m_60713_(Blocks.f_50034_) && !state.m_60713_(Blocks.f_50035_)) {
            return false;
        }

        double temp = net.daldavex.api.AmbientAPI.getAmbientTemperature(level, pos);
        double humidity = net.daldavex.api.AmbientAPI.getHumidity(level, pos);
        // Water within 4 blocks protects the plant regardless of temperature or humidity.
        boolean hasWater = net.daldavex.core.HumidityEngine.hasWaterInRadius(level, pos, 4);

        if (!shouldDesiccate(temp, humidity, hasWater)) {
            return false;
        }

        // Substitui a planta pela sua forma seca
        level.m_7731_(pos, Blocks.f_50036_.m_49966_(), 3);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.3, pos.m_123343_() + 0.5,
                    5, 0.1, 0.1, 0.1, 0.02);
            level.m_5594_(null, pos, SoundEvents.f_11988_, SoundSource.BLOCKS, 0.5f, 0.8f);
        }
        return true;
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // The cast to ServerLevel below relies on this check having passed.
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) event.level;
        // The 20-tick gate matches the increment of 20 passed at the glass call. Each hit
        // therefore adds about the time elapsed since the last pass, although a given glass is
        // only hit when it happens to be sampled.
        if (serverLevel.m_7654_().m_129921_() % 20 != 0) {
            return;
        }

        RandomSource random = serverLevel.m_213780_();
        // One mutable position is reused for every sample.
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();

        for (ServerPlayer player : serverLevel.m_6907_()) {
            BlockPos playerPos = player.m_20183_();

            // Positions are not de-duplicated, so the same glass can be hit more than once in one
            // pass, whether by one player's samples or by nearby players, adding 20 each time.
            for (int i = 0; i < 16; i++) {
                // Subtracting 12 from a draw bounded by 25, and 4 from one bounded by 9, centres
                // the samples on the player.
                int dx = random.m_188503_(25) - 12;
                int dy = random.m_188503_(9) - 4;
                int dz = random.m_188503_(25) - 12;

                checkPos.m_122178_(playerPos.m_123341_() + dx, playerPos.m_123342_() + dy, playerPos.m_123343_() + dz);
                
                BlockState state = serverLevel.m_8055_(checkPos);
                
                // Processar exposição solar de vidros
                if (SolarRadiationModifier.isGlass(state)) {
                    // 20 matches the tick gate above.
                    processLensTarget(serverLevel, checkPos, 20);
                } 
                // Processar desseccação de plantas soltas expostas ao calor
                else if (state.m_60713_(Blocks.f_50034_) || state.m_60713_(Blocks.f_50035_)) {
                    // Plants are only tried when the sample is not glass. The result is ignored.
                    tryPlantDesiccation(serverLevel, checkPos);
                }
            }
        }
    }
}
