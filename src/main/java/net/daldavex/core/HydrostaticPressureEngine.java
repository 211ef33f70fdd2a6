/*
 * Computes pressure in atmospheres at a block position and tracks how it changes for each player.
 * Submerged positions use the fluid depth above them, found by scanning upward; other positions
 * use height relative to SEA_LEVEL. The tick handler samples each player every 20 game ticks and
 * stores the change from the previous sample in a shared map keyed by UUID, which
 * getPressureDeltaPerSecond reads.
 */
package net.daldavex.core;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class HydrostaticPressureEngine {

    public static final int SEA_LEVEL = 64;
    public static final double BASE_AIR_PRESSURE_ATM = 1.0;

    public static final double PRESSURE_PER_METER_WATER = 0.1;

    public static final double ATM_TO_BAR = 1.01325;
    public static final double ATM_TO_HPA = 1013.25;

    /**
     * Mutable record for each player, held in PLAYER_PRESSURE_MAP; it starts at base pressure, so
     * the first delta is measured from 1.0 atm.
     */
    public static class PlayerPressureState {
        public double lastPressure = BASE_AIR_PRESSURE_ATM;
        public float deltaPerSecond = 0f;
        public long lastTick = 0;
    }

    private static final Map<UUID, PlayerPressureState> PLAYER_PRESSURE_MAP = new ConcurrentHashMap<>();

    private HydrostaticPressureEngine() {}

    public static float calculatePressure(Level level, BlockPos pos) {
        if (level == null || pos == null) return (float) BASE_AIR_PRESSURE_ATM;

        // Detecção de submersão pela água na própria posição
        boolean isSubmerged = isWaterAt(level, pos);
        int depth = 0;
        if (isSubmerged) {
            int surfaceY = findWaterSurfaceY(level, pos);
            // Depth counts fluid blocks above pos, not pos itself: at y=50 with fluid up to y=59,
            // the surface is 59, depth is 9 and pressure is 1.9 atm.
            depth = Math.max(0, surfaceY - pos.m_123342_());
        }

        return (float) calculatePressure(depth, isSubmerged, pos.m_123342_());
    }

    public static double calculatePressure(int depth, boolean isSubmerged, int y) {
        if (isSubmerged) {
            // Pressão na água: cresce 0.1 atm por metro = 1.0 atm por 10m.
            return BASE_AIR_PRESSURE_ATM + (depth * PRESSURE_PER_METER_WATER);
        }
        
        if (y > SEA_LEVEL) {
            // Acima do nível do mar a pressão cai 0.0015 atm por bloco, com mínimo de 0.2 atm.
            double deltaY = y - SEA_LEVEL;
            // At y=200 this is 1 - 136 * 0.0015 = 0.796 atm; the 0.2 floor is reached only about
            // 533 blocks above sea level.
            return Math.max(0.2, BASE_AIR_PRESSURE_ATM - (deltaY * 0.0015));
        }
        
        // Escavação / Subterrâneo
        // A pressão cresce proporcionalmente à profundidade abaixo do nível do mar.
        double depthAir = SEA_LEVEL - y;
        // At y=-64 this is 1 + 128 * 0.0005 = 1.064 atm; at SEA_LEVEL itself the result is exactly
        // 1.0.
        return BASE_AIR_PRESSURE_ATM + depthAir * 0.0005;
    }

    public static boolean isWaterAt(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(Blocks.f_49990_) || state.m_60819_().m_205070_(FluidTags.f_13131_);
    }

    public static int findWaterSurfaceY(Level level, BlockPos startPos) {
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos(startPos.m_123341_(), startPos.m_123342_(), startPos.m_123343_());
        // Scans at most 128 blocks up and no further than the level's bound; if every block
        // scanned is fluid, the start height is returned, which makes the depth 0.
        int maxY = Math.min(level.m_151558_(), startPos.m_123342_() + 128);
        while (checkPos.m_123342_() < maxY) {
            checkPos.m_142448_(checkPos.m_123342_() + 1);
            BlockState s = level.m_8055_(checkPos);
            if (!s.m_60713_(Blocks.f_49990_) && !s.m_60819_().m_205070_(FluidTags.f_13131_)) {
                return checkPos.m_123342_() - 1;
            }
        }
        return startPos.m_123342_();
    }

    public static float getPressureDeltaPerSecond(Player player) {
        if (player == null) return 0f;
        PlayerPressureState state = PLAYER_PRESSURE_MAP.get(player.m_20148_());
        return state != null ? state.deltaPerSecond : 0f;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        Player player = event.player;
        long tick = player.m_9236_().m_46467_();
        // Sampling only when game time is a multiple of 20 makes deltaPerSecond the change over
        // one 20-tick interval; e.g. going from depth 0 to depth 5 between samples gives 0.5.
        if (tick % 20 != 0) return;

        UUID uuid = player.m_20148_();
        PlayerPressureState state = PLAYER_PRESSURE_MAP.computeIfAbsent(uuid, id -> new PlayerPressureState());

        float currentP = calculatePressure(player.m_9236_(), player.m_20183_());
        state.deltaPerSecond = (float)(currentP - state.lastPressure);
        state.lastPressure = currentP;
        state.lastTick = tick;
    }
}
