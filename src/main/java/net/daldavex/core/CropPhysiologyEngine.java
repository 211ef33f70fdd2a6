package net.daldavex.core;

import net.daldavex.api.AmbientAPI;
import net.daldavex.config.AmbientServerConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Computes crop stress and growth multipliers, and gates crop growth through the Forge crop-grow
 * events.
 */
public final class CropPhysiologyEngine {

    private CropPhysiologyEngine() {
    }

    /**
     * Used when the server config is not loaded. They must match the staging defaults of 0.0, 38.0
     * and 1.4.
     */
    public static final float DEFAULT_FROST_THRESHOLD = 0.0f;
    public static final float DEFAULT_HEAT_THRESHOLD = 38.0f;
    public static final float DEFAULT_GREENHOUSE_BOOST = 1.4f;
    /**
     * Lethal limits are fixed, not configurable. Lethal desiccation needs both a temperature above
     * 40 and humidity below 15.
     */
    public static final float LETHAL_FROST_THRESHOLD = -4.0f;
    public static final float LETHAL_HEAT_THRESHOLD = 40.0f;
    public static final float LETHAL_HUMIDITY_THRESHOLD = 15.0f;

    /**
     * Retrieves the configured frost freezing threshold (°C).
     *
     * @return the frost threshold value.
     */
    public static float getCropFrostThreshold() {
        return AmbientServerConfig.isLoaded() ? AmbientServerConfig.cropFrostThreshold.get().floatValue() : DEFAULT_FROST_THRESHOLD;
    }

    /**
     * Retrieves the configured thermal heat threshold (°C).
     *
     * @return the heat threshold value.
     */
    public static float getCropHeatThreshold() {
        return AmbientServerConfig.isLoaded() ? AmbientServerConfig.cropHeatThreshold.get().floatValue() : DEFAULT_HEAT_THRESHOLD;
    }

    /**
     * Retrieves the greenhouse growth multiplier factor.
     *
     * @return the greenhouse booster multiplier.
     */
    public static float getGreenhouseBoost() {
        return AmbientServerConfig.isLoaded() ? AmbientServerConfig.greenhouseGrowthBoost.get().floatValue() : DEFAULT_GREENHOUSE_BOOST;
    }

    /**
     * Checks if physiological simulation is globally enabled in server settings.
     *
     * @return true if enabled or if the config is not loaded, false otherwise.
     */
    public static boolean isPhysiologyEnabled() {
        // An unloaded config counts as enabled, so the defaults below still apply.
        return !AmbientServerConfig.isLoaded() || AmbientServerConfig.enableCropPhysiology.get();
    }

    /**
     * Calculates the level of plant stress at a specified position based on surrounding temperature and humidity.
     *
     * @param level The world level to sample ambient parameters.
     * @param pos   The block position of the crop.
     * @return The calculated stress level enum.
     */
    public static CropStressLevel calculateStress(Level level, BlockPos pos) {
        if (level == null || pos == null || !isPhysiologyEnabled()) {
            return CropStressLevel.OPTIMAL;
        }
        EnclosureType enclosure = AmbientAPI.getEnclosureType(level, pos);
        float temp = AmbientAPI.getAmbientTemperature(level, pos);
        float humidity = AmbientAPI.getHumidity(level, pos);

        return calculateStress(
                temp,
                humidity,
                enclosure,
                isPhysiologyEnabled(),
                getCropFrostThreshold(),
                getCropHeatThreshold()
        );
    }

    /**
     * Pure calculation of crop stress level from the given parameters.
     *
     * @param temp        Ambient temperature.
     * @param humidity    Relative humidity percentage.
     * @param enclosure   Enclosure type.
     * @param enabled     Whether physiology is enabled.
     * @param frostThresh Frost dormancy threshold.
     * @param heatThresh  Heat stress threshold.
     * @return The stress level.
     */
    public static CropStressLevel calculateStress(float temp, float humidity, EnclosureType enclosure,
                                                  boolean enabled, float frostThresh, float heatThresh) {
        if (!enabled) {
            return CropStressLevel.OPTIMAL;
        }
        // Greenhouses skip every frost check and only test heat with dryness. Example with the
        // default heat threshold of 38: temp 41 and humidity 10 gives DESICCATION_LETHAL, while
        // temp 39 and humidity 18 gives HEAT_STRESS.
        if (enclosure == EnclosureType.GREENHOUSE) {
            if (temp > LETHAL_HEAT_THRESHOLD && humidity < LETHAL_HUMIDITY_THRESHOLD) {
                return CropStressLevel.DESICCATION_LETHAL;
            }
            // The 20.0 humidity cut-off is fixed and does not follow the config.
            if (temp > heatThresh && humidity < 20.0f) {
                return CropStressLevel.HEAT_STRESS;
            }
            return CropStressLevel.OPTIMAL;
        }
        // Sheltered crops never reach lethal frost and are checked for heat first
        boolean isProtected = enclosure != EnclosureType.OPEN && enclosure != EnclosureType.CANOPY;

        // OPEN and CANOPY crops test frost first, so -5 gives FROST_LETHAL however dry the air is.
        if (!isProtected) {
            if (temp < LETHAL_FROST_THRESHOLD) {
                return CropStressLevel.FROST_LETHAL;
            }
            if (temp < frostThresh) {
                return CropStressLevel.COLD_DORMANCY;
            }
            if (temp > LETHAL_HEAT_THRESHOLD && humidity < LETHAL_HUMIDITY_THRESHOLD) {
                return CropStressLevel.DESICCATION_LETHAL;
            }
            if (temp > heatThresh && humidity < 20.0f) {
                return CropStressLevel.HEAT_STRESS;
            }
        } else {
            if (temp > LETHAL_HEAT_THRESHOLD && humidity < LETHAL_HUMIDITY_THRESHOLD) {
                return CropStressLevel.DESICCATION_LETHAL;
            }
            if (temp > heatThresh && humidity < 20.0f) {
                return CropStressLevel.HEAT_STRESS;
            }
            if (temp < frostThresh) {
                return CropStressLevel.COLD_DORMANCY;
            }
        }

        return CropStressLevel.OPTIMAL;
    }

    /**
     * Calculates the current growth rate multiplier for crops based on their stress level and enclosure.
     *
     * @param level The world level to sample ambient parameters.
     * @param pos   The block position of the crop.
     * @return Growth multiplier (0.0f means no growth, 1.0f is normal).
     */
    public static float calculateGrowthMultiplier(Level level, BlockPos pos) {
        if (level == null || pos == null || !isPhysiologyEnabled()) {
            return 1.0f;
        }
        EnclosureType enclosure = AmbientAPI.getEnclosureType(level, pos);
        float temp = AmbientAPI.getAmbientTemperature(level, pos);
        float humidity = AmbientAPI.getHumidity(level, pos);

        return calculateGrowthMultiplier(
                temp,
                humidity,
                enclosure,
                isPhysiologyEnabled(),
                getCropFrostThreshold(),
                getCropHeatThreshold(),
                getGreenhouseBoost()
        );
    }

    /**
     * Pure calculation of the growth multiplier factor from the given parameters.
     *
     * @param temp            Ambient temperature.
     * @param humidity        Relative humidity percentage.
     * @param enclosure       Enclosure type.
     * @param enabled         Whether physiology is enabled.
     * @param frostThresh     Frost dormancy threshold.
     * @param heatThresh      Heat stress threshold.
     * @param greenhouseBoost Greenhouse booster factor.
     * @return The multiplier factor.
     */
    public static float calculateGrowthMultiplier(float temp, float humidity, EnclosureType enclosure,
                                                  boolean enabled, float frostThresh, float heatThresh, float greenhouseBoost) {
        if (!enabled) {
            return 1.0f;
        }
        // Stress is recomputed from the same inputs, so this always agrees with calculateStress.
        CropStressLevel stress = calculateStress(temp, humidity, enclosure, enabled, frostThresh, heatThresh);
        if (!stress.canGrow()) {
            return 0.0f;
        }
        // The greenhouse boost applies to any stress level that still allows growth.
        if (enclosure == EnclosureType.GREENHOUSE) {
            return greenhouseBoost;
        }

        return 1.0f;
    }

    @SubscribeEvent
    public static void onCropGrowPre(BlockEvent.CropGrowEvent.Pre event) {
        if (!isPhysiologyEnabled()) {
            return;
        }
        // Events whose level is not a Level are left untouched.
        if (!(event.getLevel() instanceof Level level)) {
            return;
        }
        BlockPos pos = event.getPos();
        EnclosureType enclosure = AmbientAPI.getEnclosureType(level, pos);
        if (enclosure == EnclosureType.GREENHOUSE) {
            //greenhouses are exempt from cold and heat growth blocking
            return;
        }
        float temp = AmbientAPI.getAmbientTemperature(level, pos);
        float humidity = AmbientAPI.getHumidity(level, pos);
        float frostThresh = getCropFrostThreshold();
        float heatThresh = getCropHeatThreshold();
        if (temp < frostThresh) {
            event.setResult(Event.Result.DENY);
            return;
        }

        // If neither test fires, the event result stays unset and normal growth proceeds.
        if (temp > heatThresh && humidity < 20.0f) {
            event.setResult(Event.Result.DENY);
            return;
        }
    }

    @SubscribeEvent
    public static void onCropGrowPost(BlockEvent.CropGrowEvent.Post event) {
        if (!isPhysiologyEnabled()) {
            return;
        }
        if (!(event.getLevel() instanceof Level level)) {
            return;
        }
        BlockPos pos = event.getPos();
        EnclosureType enclosure = AmbientAPI.getEnclosureType(level, pos);

        if (enclosure == EnclosureType.GREENHOUSE) {
            float boost = getGreenhouseBoost();
            if (boost > 1.0f) {
                if (level.f_46441_.m_188501_() < (boost - 1.0f)) { //extra chance of instantly incrementing stage
                    BlockState state = level.m_8055_(pos);
                    // Only CropBlock states that fail m_52307_ are advanced, and only by one age
                    // step.
                    if (state.m_60734_() instanceof CropBlock cropBlock && !cropBlock.m_52307_(state)) {
                        int currentAge = cropBlock.m_52305_(state);
                        level.m_7731_(pos, cropBlock.m_52289_(currentAge + 1), 2);
                    }
                }
            }
        }
    }
}
