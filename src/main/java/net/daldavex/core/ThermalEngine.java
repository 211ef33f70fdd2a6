package net.daldavex.core;

/**
 * Utility class responsible for computing the thermal-biological state.
 * <p>
 * This engine does not depend on World, Player, or Minecraft APIs.
 * It operates only with primitives and immutable records.
 * </p>
 * 
 * <h3>Thermal Cycle:</h3>
 * <pre>
 * T_base = (dayTemp + nightTemp) / 2
 * T_amplitude = (dayTemp - nightTemp) / 2
 * 
 * T(t) = T_base + T_amplitude × sin(2π × (t - PHASE_OFFSET) / CYCLE)
 * </pre>
 * 
 * <h3>Phase Shift:</h3>
 * <p>
 * PHASE_OFFSET = 2000 ticks (~2 in-game hours) displaces the sin curve so:
 * </p>
 * <ul>
 *   <li>A: t=8000 → +1.0×amplitude (top of curve = hot)</li>
 *   <li>B: t=2000 and t=14000 → +0.0 (crossing the average)</li>
 *   <li>C: t=20000 → -1.0×amplitude (bottom of curve = cold)</li>
 * </ul>
 * 
 * @see BiomeTemperature for biome-specific temperature profiles
 */
public final class ThermalEngine {

    /**
     * Only static members; the class is never instantiated.
     */
    private ThermalEngine() {
        // Utility class - prevent instantiation
    }

    /** Total ticks in a day cycle */
    public static final long DAY_CYCLE_TICKS = 24000L;
    
    /** Phase offset of the daily sine wave, in ticks */
    public static final double PHASE_OFFSET_TICKS = 2000.0;
    
    /**
     * Calculates the current temperature based on a BiomeTemperature record.
     *
     * @param profile The biome's temperature profile
     * @param dayTime The current in-game time (0-24000)
     * @return The current temperature in degrees Celsius
     */
    public static double calculateTemperature(final BiomeTemperature profile, final long dayTime) {
        // The profile only supplies the day and night values. No seasonal delta is added.
        return calculateTemperature(profile.dayTemperature(), profile.nightTemperature(), dayTime);
    }
    
    /**
     * Calculates the current temperature including seasonal modifier.
     *
     * @param profile The biome's temperature profile
     * @param dayTime The current in-game time (0-24000)
     * @param seasonalDelta The seasonal temperature delta
     * @return The current temperature in degrees Celsius
     */
    public static double calculateTemperature(final BiomeTemperature profile, final long dayTime, final double seasonalDelta) {
        // seasonalDelta is added flat on top of the daily curve, the same at every hour of the
        // day.
        return calculateTemperature(profile.dayTemperature(), profile.nightTemperature(), dayTime, seasonalDelta);
    }
    
    /**
     * Calculates the current temperature using a sinusoidal model with phase shift.
     * <p>
     * Formula: <code>T(t) = T_base + T_amplitude × sin(2π × (t - PHASE_OFFSET) / CYCLE)</code>
     * </p>
     * <p>
     * The phase offset ensures:
     * </p>
     * <ul>
     *   <li>8000 ticks → tMedia + variation (maximum)</li>
     *   <li>20000 ticks → tMedia - variation (minimum)</li>
     * </ul>
     *
     * @param dayTemperature The hot temperature (reached at t=8000)
     * @param nightTemperature The cold temperature (reached at t=20000)
     * @param dayTime The current in-game time (0-24000)
     * @return The current temperature in degrees Celsius
     */
    public static double calculateTemperature(
            final double dayTemperature, 
            final double nightTemperature,
            final long dayTime) {
        // Same curve with a zero seasonal delta. Example: day 30 and night 10 give a mean of 20
        // and an amplitude of 10, so t=8000 gives 30, t=20000 gives 10 and t=2000 gives 20.
        // dayTime is wrapped with floorMod, so values outside 0-24000 or negative still work. If
        // dayTemperature is below nightTemperature, the curve flips and t=8000 becomes the coldest
        // point.
        return calculateTemperature(dayTemperature, nightTemperature, dayTime, 0.0);
    }
    
    /**
     * Calculates the current temperature using a sinusoidal model with seasonal modifier.
     * <p>
     * Formula: 
     * <code>T(t) = T_base + T_amplitude × sin(2π × (t - PHASE_OFFSET) / CYCLE) + seasonalDelta</code>
     * </p>
     * 
     * <h3>Composição Térmica Sazonal (no centro de cada estação, valores padrão):</h3>
     * <ul>
     *   <li><b>Primavera:</b> seasonalDelta = 0°C (neutro)</li>
     *   <li><b>Verão:</b> seasonalDelta = +9°C (pico)</li>
     *   <li><b>Outono:</b> seasonalDelta = 0°C (neutro)</li>
     *   <li><b>Inverno:</b> seasonalDelta = -14°C (pico)</li>
     * </ul>
     *
     * @param dayTemperature The hot temperature (reached at t=8000)
     * @param nightTemperature The cold temperature (reached at t=20000)
     * @param dayTime The current in-game time (0-24000)
     * @param seasonalDelta The seasonal temperature delta (positive=summer, negative=winter)
     * @return The current temperature in degrees Celsius
     */
    public static double calculateTemperature(
            final double dayTemperature, 
            final double nightTemperature,
            final long dayTime,
            final double seasonalDelta) {
        // Normalize dayTime to [0, DAY_CYCLE_TICKS) for correct sin calculation
        final long t = Math.floorMod(dayTime, DAY_CYCLE_TICKS);
        
        // Algebraic average: (dayTemp + nightTemp) / 2
        final double tMedia = (dayTemperature + nightTemperature) / 2.0;
        
        // Temperature range: dayTemp - nightTemp
        final double deltaT = dayTemperature - nightTemperature;
        
        // Phase shift equation: sin(2π * (t - OFFSET) / CYCLE)
        final double angulo = (2.0 * Math.PI * (t - PHASE_OFFSET_TICKS)) / DAY_CYCLE_TICKS;
        
        // T(t) = T_media + (deltaT / 2) * sin(angulo) + seasonalDelta
        return tMedia + (deltaT / 2.0) * Math.sin(angulo) + seasonalDelta;
    }
}
