package net.daldavex.core;

import net.daldavex.api.AmbientAPI;
import net.daldavex.core.modifier.AltitudeModifier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Thermal Flux Engine for the Ambient comfort system.
 * <p>
 * Calculates the heat transfer rate between the player (37°C core) and the
 * environment, considering air temperature, humidity and enclosure type.
 * Formula: (T_amb - T_core) × coefficient × windFactor × humidityFactor
 * - Core body temperature: 37°C (human physiological constant)
 * - Wind multiplier: Based on wind speed, applied only in open/canopy enclosures
 * - Humidity multiplier: Based on air moisture content
 * </p>
 */
public final class ThermalFluxEngine {
    
    /**
     * Utility class - prevent instantiation
     */
    private ThermalFluxEngine() {
    }
    
    /**
     * Baseline human core body temperature in Celsius.
     * This is a physiological constant used as the reference point for heat transfer.
     */
    public static final float CORE_BODY_TEMP = 37.0f;
    
    /**
     * Base heat transfer coefficient.
     */
    public static final float BASE_HEAT_TRANSFER_COEFFICIENT = 0.05f;

    /**
     * Calculates the thermal flux for a player at the given position.
     * This is the high-level entry point that handles level/position null checks
     * and provides sensible defaults when data is unavailable.
     *
     * @param level The Minecraft level (can be null for default values)
     * @param pos   The player's block position (can be null for default values)
     * @return The thermal flux value (negative = cooling, positive = heating)
     */
    public static float calculateFlux(final Level level, final BlockPos pos) {
        if (level == null || pos == null) {
            // The fallback uses 20°C, humidity 50, wind 0 and OPEN. That gives -17 × 0.05 × 1.0 ×
            // 1.25 ≈ -1.06. Wind is 0 here, while calculateWindSpeed returns 10 for the same null
            // inputs.
            return calculateFlux(20.0, 50, 0, EnclosureType.OPEN);
        }
        
        // Get ambient temperature from AmbientAPI
        double ambientTemp = AmbientAPI.getAmbientTemperature(level, pos);
        
        // Get humidity for wet mass multiplier
        float humidity = AmbientAPI.getHumidity(level, pos);
        
        // Get enclosure type for wind resistance
        EnclosureType enclosure = EnclosureTypeDetector.detect(level, pos);
        
        // Calculate wind speed (weather-based, altitude increases wind)
        float windSpeed = calculateWindSpeed(level, pos);
        
        // Wind only affects the result when ambient is below 37°C and the enclosure is OPEN or
        // CANOPY.
        return calculateFlux(ambientTemp, humidity, windSpeed, enclosure);
    }

    /**
     * Calculates wind speed based on weather and altitude.
     * <p>
     * Wind speed considerations:
     * <ul>
     *   <li>Base: 10 km/h gentle breeze</li>
     *   <li>Rain: +15 km/h (storm winds)</li>
     *   <li>Thunder: +35 km/h (extreme storm)</li>
     *   <li>Altitude: +0.1 km/h per block above y=64 (wind acceleration)</li>
     * </ul>
     * </p>
     *
     * @param level The Minecraft level
     * @param pos   The block position
     * @return Wind speed in km/h
     */
    public static float calculateWindSpeed(final Level level, final BlockPos pos) {
        if (level == null || pos == null) {
            // Same value as the base speed below.
            return 10.0f; // Default gentle breeze
        }
        
        float windSpeed = 10.0f; // Base wind speed (gentle breeze)
        
        // Weather effects on wind speed
        if (level.m_46470_()) {
            // The m_46470_ branch is checked first and wins when both hold, so the weather adds
            // 35, never 50.
            windSpeed += 35.0f; // Thunderstorm: extreme winds
        } else if (level.m_46471_()) {
            windSpeed += 15.0f; // Rain: moderate to strong winds
        }
        
        // Altitude effect: wind speed increases with elevation
        int altitude = pos.m_123342_();
        // Only blocks above SEA_LEVEL count; at or below it there is no bonus.
        if (altitude > AltitudeModifier.SEA_LEVEL) {
            float altitudeBonus = (altitude - AltitudeModifier.SEA_LEVEL) * 0.1f; // +0.1 km/h per block above y=64
            // 100 blocks above SEA_LEVEL adds 10 km/h. With thunder (45 km/h), the 80 km/h cap is
            // reached 350 blocks above SEA_LEVEL.
            windSpeed += altitudeBonus;
        }
        
        // Cap maximum wind speed to realistic storm levels
        return Math.min(80.0f, windSpeed);
    }
    
    /**
     * Calculates the thermal flux with enclosure-aware wind protection.
     * <p>
     * Wind speed is only applied for cooling (negative deltaT) in OPEN/CANOPY enclosures.
     * Other enclosures have zero wind.
     * </p>
     *
     * @param ambientTemp Ambient temperature in Celsius
     * @param humidity    Humidity as percentage (0-100)
     * @param windSpeed   Wind speed in km/h
     * @param enclosure   The enclosure type around the player
     * @return The thermal flux value
     */
    public static float calculateFlux(final double ambientTemp, final float humidity, final float windSpeed, final EnclosureType enclosure) {
        // Positive when ambient is above 37°C, which means heating.
        float deltaT = (float) (ambientTemp - CORE_BODY_TEMP);
        
        float effectiveWind = 0.0f;
        // Heating and an exact 37°C get no wind. At exactly 37°C the flux is 0 regardless of the
        // other inputs.
        if (deltaT < 0) {
            // Only apply wind for cooling
            // OPEN: full wind, CANOPY: reduced wind
            if (enclosure == EnclosureType.OPEN) {
                effectiveWind = windSpeed;
            } else if (enclosure == EnclosureType.CANOPY) {
                // CANOPY keeps 70% of the wind, so 20 km/h becomes 14 km/h.
                effectiveWind = windSpeed * 0.7f;
            }
            // Other enclosures: effectiveWind stays 0
        }
        
        // Example: ambient 17°C, OPEN, wind 25 km/h, humidity 100 gives -20 × 0.05 × 1.5 × 1.5 =
        // -2.25. Humidity is clamped to 0-100 inside calculate.
        return calculate(deltaT, effectiveWind, humidity);
    }
    
    /**
     * Calculates the thermal flux value based on environmental factors.
     *
     * @param deltaT    The temperature differential (ambient - core body temp in °C).
     *                  Negative = cooling, Positive = heating
     * @param windSpeed Wind speed in km/h
     * @param humidity  Humidity as percentage (0-100)
     * @return The thermal flux value
     */
    public static float calculate(final float deltaT, final float windSpeed, final float humidity) {
        // Clamp humidity to safe range and prevent negative multiplier
        float clampedHumidity = Math.max(0, Math.min(100, humidity));
        
        // Wind Multiplier: 1.0 (calm), 2.0 at 50 km/h
        float windMultiplier = 1.0f + (windSpeed / 50.0f);
        
        // Humidity Multiplier: 1.0 (dry) to 1.5 (full humidity)
        float humidityMultiplier = 1.0f + (clampedHumidity / 200.0f);
        
        // Negative = cooling (when deltaT < 0), Positive = heating (when deltaT > 0)
        return deltaT * BASE_HEAT_TRANSFER_COEFFICIENT * windMultiplier * humidityMultiplier;
    }
}
