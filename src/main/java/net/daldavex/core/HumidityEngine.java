/*
 * Estimates humidity on a 1 to 100 scale at a block position. The level-based calculate gathers
 * biome downfall, a precipitation flag, nearby water, nearby intense heat, the ambient temperature
 * and whether EnclosureTypeDetector reports a greenhouse. It passes these to the overloads that
 * take plain values, which add fixed bonuses and penalties and clamp the result.
 */
package net.daldavex.core;

import net.daldavex.api.AmbientAPI;
import net.daldavex.core.modifier.LocalHeatSourceModifier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class HumidityEngine {

    public static final double MIN_HUMIDITY = 1.0;
    public static final double MAX_HUMIDITY = 100.0;

    public static final double DOWNFALL_FACTOR = 80.0;
    public static final double RAIN_BONUS = 25.0;
    public static final double WATER_BONUS = 10.0;
    public static final double INTENSE_HEAT_PENALTY = -20.0;


    public static final double THERMAL_DRYING_THRESHOLD = 35.0;
    public static final double THERMAL_DRYING_RATE = 1.5;

    public static final double GREENHOUSE_HUMIDITY_BONUS = 30.0;


    private HumidityEngine() {}
    public static float calculate(Level level, BlockPos pos) {
        if (level == null || pos == null) {
            // Null inputs return a neutral midpoint without reading the level.
            return 50.0f;
        }

        Holder<Biome> biomeHolder = level.m_204166_(pos);
        float downfall = biomeHolder.m_203334_().getModifiedClimateSettings().f_47683_();
        boolean isRainingAtPos = level.m_46758_(pos);
        boolean hasWaterNearby = hasWaterInRadius(level, pos, 4);
        boolean hasIntenseHeatNearby = LocalHeatSourceModifier.hasIntenseHeatNearby(level, pos, 3);
        double currentTemperature = AmbientAPI.getAmbientTemperature(level, pos);

        // Goes through the detector's cache, so repeated calls at one position within 20 ticks
        // reuse a single roof scan.
        boolean isGreenhouse = EnclosureTypeDetector.detect(level, pos) == EnclosureType.GREENHOUSE;

        return (float) calculate(downfall, isRainingAtPos, hasWaterNearby, hasIntenseHeatNearby, currentTemperature, isGreenhouse);
    }

    public static double calculate(double downfall, boolean isRainingAtPos, boolean hasWaterNearby,
                                   boolean hasIntenseHeatNearby, double currentTemperature) {
        // Example: downfall 0.4 gives 32, and 25 more when raining makes 57; at 40 degrees with no
        // water nearby, drying removes (40 - 35) * 1.5 = 7.5, leaving 49.5.
        double humidity = downfall * DOWNFALL_FACTOR;

        if (isRainingAtPos) {
            humidity += RAIN_BONUS;
        }
        if (hasWaterNearby) {
            humidity += WATER_BONUS;
        }
        if (hasIntenseHeatNearby) {
            humidity += INTENSE_HEAT_PENALTY;
        }

        // Drying is skipped whenever water is nearby, so water both adds its bonus and cancels
        // heat drying.
        if (currentTemperature > THERMAL_DRYING_THRESHOLD && !hasWaterNearby) {
            double excessTemp = currentTemperature - THERMAL_DRYING_THRESHOLD;
            humidity -= excessTemp * THERMAL_DRYING_RATE;
        }

        return Math.max(MIN_HUMIDITY, Math.min(MAX_HUMIDITY, humidity));
    }

    public static double calculate(double downfall, boolean isRainingAtPos, boolean hasWaterNearby,
                                   boolean hasIntenseHeatNearby, double currentTemperature, boolean isGreenhouse) {
        // The base result is already clamped, so the greenhouse bonus starts from at least 1: a
        // raw -10 becomes 1 and then 31, not 20; downfall 1.0 with rain and water (115) stays at
        // 100.
        double humidity = calculate(downfall, isRainingAtPos, hasWaterNearby, hasIntenseHeatNearby, currentTemperature);
        
        if (isGreenhouse) {
            humidity += GREENHOUSE_HUMIDITY_BONUS;
        }

        return Math.max(MIN_HUMIDITY, Math.min(MAX_HUMIDITY, humidity));
    }
    /**
     * Checks each point with dx²+dy²+dz² ≤ radius² using the same block-or-fluid-tag test as
     * HydrostaticPressureEngine.isWaterAt, and returns on the first match; radius 4 searches a
     * 9x9x9 box, and a negative radius reads nothing.
     */
    public static boolean hasWaterInRadius(Level level, BlockPos pos, int radius) {
        if (level == null || pos == null) {
            return false;
        }
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
        int radiusSq = radius * radius;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    if (dx * dx + dy * dy + dz * dz <= radiusSq) {
                        checkPos.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
                        BlockState state = level.m_8055_(checkPos);

                        if (state.m_60713_(Blocks.f_49990_) || state.m_60819_().m_205070_(FluidTags.f_13131_)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
