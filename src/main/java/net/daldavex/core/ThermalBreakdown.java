package net.daldavex.core;

import java.util.Locale;

/**
 * Declarative breakdown of the ambient temperature calculation.
 * <p>
 * Immutable record that holds all intermediate values
 * and the final temperature result. Implements temperature formatting
 * strategies for different output contexts (chat, HUD).
 * </p>
 * 
 * <h3>Modifiers:</h3>
 * <ul>
 *   <li><b>Altitude (Δ_altitude)</b>: Height-based change</li>
 *   <li><b>Weather (Δ_weather)</b>: Rain and thunder</li>
 *   <li><b>Solar (Δ_solar)</b>: Sun exposure</li>
 *   <li><b>Local Heat (Δ_localHeat)</b>: Blocks and entities</li>
 *   <li><b>Seasonal (Δ_seasonal)</b>: Sinusoidal seasonal delta</li>
 * </ul>
 *
 * @param finalTemperature Final calculated temperature
 * @param biomeTemperature Base biome temperature  
 * @param altitudeModifier Altitude-based temperature change
 * @param weatherModifier Weather-based temperature change
 * @param solarModifier Solar heating bonus
 * @param localHeatModifier Block/entity heat
 * @param seasonalModifier Seasonal temperature delta (positive in summer, negative in winter)
 * @param shadowDescription Description of shadow coverage
 * 
 * @see ThermalEngine for calculation methods
 */
public record ThermalBreakdown(
    double finalTemperature,
    double biomeTemperature,
    double altitudeModifier,
    double weatherModifier,
    double solarModifier,
    double localHeatModifier,
    double seasonalModifier,
    String shadowDescription
) {
    
    /**
     * Constructor without seasonal modifier (defaults to 0.0).
     */
    public ThermalBreakdown(
        double finalTemperature,
        double biomeTemperature,
        double altitudeModifier,
        double weatherModifier,
        double solarModifier,
        double localHeatModifier,
        String shadowDescription
    ) {
        // The seasonal term is 0.0, so a breakdown built this way carries no seasonal
        // contribution.
        this(finalTemperature, biomeTemperature, altitudeModifier, weatherModifier,
             solarModifier, localHeatModifier, 0.0, shadowDescription);
    }
    
    // ===== Temperature Formatting Strategies =====
    
    /**
     * Formats complete breakdown for chat diagnostics.
     * 
     * <h3>Format Example:</h3>
     * <pre>
     * [Ambient] Temp: 10.5°C | Bioma: 0.2°C | Altitude: -13.0°C | Clima: +1.5°C | 
     *           Sol: +2.8°C | Calor: +0.0°C (Sombra: EXPOSED)
     * </pre>
     * 
     * @return Formatted chat message
     */
    public String formatForChat() {
        // Locale.ROOT keeps a dot as the decimal separator whatever the server locale. %+ forces a
        // sign on every modifier, so zero prints as +0.0. The argument order must follow the
        // placeholders.
        return String.format(Locale.ROOT,
                "[Ambient] Temp: %.1f°C | Bioma: %.1f°C | Altitude: %+.1f°C | " +
                "Clima: %+.1f°C | Sol: %+.1f°C | Calor: %+.1f°C (Sombra: %s)",
                finalTemperature,
                biomeTemperature,
                altitudeModifier,
                weatherModifier,
                solarModifier,
                localHeatModifier,
                shadowDescription);
    }
    

    
    /**
     * Formats compact details for the HUD.
     * <p>
     * Shows key modifiers in compact format: [B: biome | Alt: altitude | Sol: solar | Clima: weather]
     * </p>
     * 
     * @return Compact HUD detail string
     */
    public String formatForHudDetails() {
        // Arguments follow placeholder order, not record order: weather comes after solar here.
        // Local heat and shadow are left out of the HUD line.
        return String.format(Locale.ROOT,
                "[B: %.1f°C | Alt: %+.1f°C | Sol: %+.1f°C | Clima: %+.1f°C]",
                biomeTemperature,
                altitudeModifier,
                solarModifier,
                weatherModifier);
    }
    

}
