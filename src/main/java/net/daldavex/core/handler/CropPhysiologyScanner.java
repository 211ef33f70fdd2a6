/*
 * Every 40 server ticks, unless the config is loaded with crop physiology turned off, each
 * dimension's players are visited, and a player standing in a safe climate is skipped. For
 * everyone else, a cube of radius 10 around them is searched for CropBlock instances. Each crop
 * that is not shielded by its enclosure is tested for lethal desiccation, then lethal frost, and a
 * 15% roll per check decides whether tryKillCrop replaces it. A per-dimension set of visited
 * positions keeps the overlapping cubes of nearby players from giving one crop two rolls in the
 * same pass.
 */
package net.daldavex.core.handler;

import java.util.HashSet;
import java.util.Set;

import net.daldavex.config.AmbientServerConfig;
import net.daldavex.core.CropPhysiologyEngine;
import net.daldavex.core.block.AmbientBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * CropPhysiologyScanner - Motor de Varredura de Fisiologia de Colheitas
 * 
 * Captura colheitas agrícolas em regiões de congelamento letal ou dessecação
 * fisiológica:
 * - Substitui o CropBlock pela colheita congelada ou murcha.
 * - Respeita a blindagem de estufas (EnclosureType).
 */
public final class CropPhysiologyScanner {

    /**
     * Half-width of the scan cube: 10 gives 21 blocks per axis, so up to 21×21×21 = 9261 positions
     * per player before the Y range is clamped.
     */
    public static final int SCAN_RADIUS = 10;
    /**
     * Chance per pass for a crop already in lethal conditions. With passes 40 ticks apart, death
     * is expected after about 1/0.15 ≈ 6.7 passes, or roughly 267 ticks.
     */
    public static final float WITHER_CHANCE = 0.15f;

    private CropPhysiologyScanner() {
    }

    /**
     * Only OPEN and CANOPY count as exposed. Every other enclosure value counts as protected, and
     * so does null, because null differs from both constants.
     */
    public static boolean isCropProtected(net.daldavex.core.EnclosureType enclosure) {
        // Cultivos num bioma ABERTO ou CANOPY sem teto sofrem fisiologia real
        return enclosure != net.daldavex.core.EnclosureType.OPEN
                && enclosure != net.daldavex.core.EnclosureType.CANOPY;
    }

    public static boolean isLethalFrost(float temperature) {
        // The comparison is strict, so a temperature exactly at the threshold is not lethal.
        return temperature < CropPhysiologyEngine.LETHAL_FROST_THRESHOLD;
    }

    public static boolean isSafeClimate(float temperature, float humidity) {
        // Used only as a pre-filter on the player's own position. If that spot is safe, the whole
        // cube is skipped, even where crops inside it are not safe. The temperature bounds are
        // inclusive, while humidity must be strictly above 30, so 20 °C at exactly 30% still
        // triggers a scan.
        return temperature >= 10.0f && temperature <= 30.0f && humidity > 30.0f;
    }

    public static boolean isLethalDesiccation(float temperature, float humidity) {
        // Both comparisons are strict, and both must hold.
        return temperature > CropPhysiologyEngine.LETHAL_HEAT_THRESHOLD && humidity < CropPhysiologyEngine.LETHAL_HUMIDITY_THRESHOLD;
    }

    /**
     * Captura a colheita e troca o bloco do crop afetado de forma determinística.
     */
    public static boolean tryKillCrop(ServerLevel level, BlockPos pos, boolean isDesiccation) {
        // Null arguments return false without reading or changing the world.
        if (level == null || pos == null)
            return false;

        BlockState state = level.m_8055_(pos);
        // The crop check is repeated here so that a direct caller cannot turn a non-crop block
        // into a dead crop.
        if (!(state.m_60734_() instanceof CropBlock)) {
            return false;
        }

        // true selects the withered result and false selects the frozen one. The scanner picks the
        // flag from whichever predicate matched.
        if (isDesiccation) {
            // Efeito: dessecação -> colheita murcha
            level.m_7731_(pos, AmbientBlocks.WITHERED_CROP.get().m_49966_(), 3);

            // Se houver terra arada abaixo, vira terra comum para simular raiz seca
            BlockPos belowPos = pos.m_7495_();
            if (level.m_8055_(belowPos).m_60713_(Blocks.f_50093_)) {
                level.m_7731_(belowPos, Blocks.f_50493_.m_49966_(), 3);
            }

            // Som de crepitação
            level.m_5594_(null, pos, SoundEvents.f_11838_, SoundSource.BLOCKS, 1.0f, 0.8f);

            // Partículas de vapor/calor
            level.m_8767_(ParticleTypes.f_123762_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.2, pos.m_123343_() + 0.5,
                    6, 0.2, 0.2, 0.2, 0.02);
        } else {
            // Efeito: congelamento -> colheita congelada
            level.m_7731_(pos, AmbientBlocks.FROZEN_CROP.get().m_49966_(), 3);

            // Som de cristalização
            level.m_5594_(null, pos, SoundEvents.f_11983_, SoundSource.BLOCKS, 1.0f, 1.2f);

            // Partículas de gelo
            level.m_8767_(ParticleTypes.f_175821_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.2, pos.m_123343_() + 0.5,
                    8, 0.2, 0.2, 0.2, 0.02);
        }

        // The scanner ignores this result.
        return true;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires in more than one phase, so without this filter the scan would run more
        // than once per tick.
        if (event.phase != TickEvent.Phase.END)
            return;

        // If the config is not loaded yet, the scan runs as if the feature were enabled.
        if (AmbientServerConfig.isLoaded() && !AmbientServerConfig.enableCropPhysiology.get())
            return;

        // The modulo on the server's counter limits the work to one tick in every 40.
        if (event.getServer().m_129921_() % 40 != 0)
            return;

        for (ServerLevel level : event.getServer().m_129785_()) {
            // Posições já varridas nesta dimensão, para não sortear o mesmo bloco duas vezes
            Set<BlockPos> scannedPositions = new HashSet<>();

            for (ServerPlayer player : level.m_6907_()) {
                BlockPos playerPos = player.m_20183_();

                float ambientTemp = net.daldavex.api.AmbientAPI.getAmbientTemperature(level, playerPos);
                float ambientHumidity = net.daldavex.api.AmbientAPI.getHumidity(level, playerPos);

                // The player's own climate acts as a gate for the whole area around them. Crops
                // are then judged by their own climate, fetched below.
                if (isSafeClimate(ambientTemp, ambientHumidity)) {
                    continue;
                }

                int minX = playerPos.m_123341_() - SCAN_RADIUS;
                int maxX = playerPos.m_123341_() + SCAN_RADIUS;

                // Only Y is clamped to the level's bounds, which keeps the cube from reaching past
                // the bottom or top limit. X and Z are used unclamped.
                int minY = Math.max(level.m_141937_(), playerPos.m_123342_() - SCAN_RADIUS);
                int maxY = Math.min(level.m_151558_(), playerPos.m_123342_() + SCAN_RADIUS);

                int minZ = playerPos.m_123343_() - SCAN_RADIUS;
                int maxZ = playerPos.m_123343_() + SCAN_RADIUS;

                for (BlockPos checkPos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ)) {
                    // add returns false for a position already seen, so where two players' cubes
                    // overlap, each block is evaluated once per pass.
                    if (!scannedPositions.add(checkPos.m_7949_()))
                        continue;

                    BlockState state = level.m_8055_(checkPos);
                    if (!(state.m_60734_() instanceof CropBlock))
                        continue;

                    // Enclosure is checked before the two climate lookups, so shielded crops never
                    // pay for them.
                    net.daldavex.core.EnclosureType enclosure = net.daldavex.api.AmbientAPI.getEnclosureType(level, checkPos);
                    if (isCropProtected(enclosure)) {
                        continue;
                    }

                    float temp = net.daldavex.api.AmbientAPI.getAmbientTemperature(level, checkPos);
                    float humidity = net.daldavex.api.AmbientAPI.getHumidity(level, checkPos);

                    boolean frostDeath = isLethalFrost(temp);
                    boolean desiccationDeath = isLethalDesiccation(temp, humidity);

                    // Desiccation is tested first, so if both predicates held, the crop withers
                    // rather than freezes.
                    if (desiccationDeath) {
                        if (level.f_46441_.m_188501_() < WITHER_CHANCE) {
                            tryKillCrop(level, checkPos.m_7949_(), true);
                        }
                    } else if (frostDeath) {
                        // Frost makes its own roll, so each crop gets at most one 15% chance per
                        // pass.
                        if (level.f_46441_.m_188501_() < WITHER_CHANCE) {
                            tryKillCrop(level, checkPos.m_7949_(), false);
                        }
                    }
                }
            }
        }
    }
}
