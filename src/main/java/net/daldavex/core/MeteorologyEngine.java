/*
 * Derives two 0 to 100 scores from surface temperature, humidity and height. Atmospheric
 * instability mixes a height-based lapse factor, a temperature factor and a moisture factor; storm
 * potential scales instability by humidity and is raised by two level weather flags. The level
 * overloads read temperature and humidity through AmbientAPI and pass them to the overloads that
 * take plain values.
 */
package net.daldavex.core;

import net.daldavex.api.AmbientAPI;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class MeteorologyEngine {

    public static final int TROPOPAUSE_Y = 320;
    public static final double ADIABATIC_LAPSE_RATE = 0.065; // °C per block

    private MeteorologyEngine() {}

    public static float calculateAtmosphericInstability(Level level, BlockPos pos) {
        if (level == null || pos == null) return 0.0f;

        double surfaceTemp = AmbientAPI.getAmbientTemperature(level, pos);
        double humidity = AmbientAPI.getHumidity(level, pos);

        return (float) calculateAtmosphericInstability(surfaceTemp, humidity, pos.m_123342_());
    }

    public static double calculateAtmosphericInstability(double surfaceTemp, double humidity, int y) {
        // Lapse over the distance below TROPOPAUSE_Y: 0 at or above it, saturating at 16 degrees
        int deltaY = Math.max(0, TROPOPAUSE_Y - y);
        double lapseDiff = deltaY * ADIABATIC_LAPSE_RATE;

        double lapseFactor = Math.min(1.0, Math.max(0.0, lapseDiff / 16.0));
        double tempFactor = Math.min(1.0, Math.max(0.0, surfaceTemp / 35.0));
        // Surface temperature weighs more than the lapse factor
        double thermalBuoyancy = (lapseFactor * 0.4 + tempFactor * 0.6);

        double moistureFactor = Math.min(1.0, Math.max(0.0, humidity / 100.0));

        // Example at y=64, 20 degrees and humidity 60: lapseFactor saturates at 1, tempFactor is
        // 0.571 and buoyancy 0.743, so instability is (0.371 + 0.3) * 100 ≈ 67.1.
        double instability = (thermalBuoyancy * 0.5 + moistureFactor * 0.5) * 100.0;
        return Math.min(100.0, Math.max(0.0, instability));
    }

    public static float calculateStormPotential(Level level, BlockPos pos) {
        if (level == null || pos == null) return 0.0f;

        double instability = calculateAtmosphericInstability(level, pos);
        double humidity = AmbientAPI.getHumidity(level, pos);

        double potential = calculateStormPotential(instability, humidity);

        // The first flag raises the score to at least 95 and the second to at least 75; a higher
        // computed value is kept.
        if (level.m_46470_()) {
            potential = Math.max(potential, 95.0);
        } else if (level.m_46471_()) {
            potential = Math.max(potential, 75.0);
        }

        return (float) Math.min(100.0, Math.max(0.0, potential));
    }

    public static double calculateStormPotential(double instability, double humidity) {
        if (humidity <= 30.0) return 0.0;

        double moistureScaling;
        // Both branches give 0.5 at humidity 65, so scaling rises continuously from 0 just above
        // 30 to 1 at 100; e.g. humidity 60 gives 0.429, turning instability 67.1 into a potential
        // of 28.8.
        if (humidity >= 65.0) {
            moistureScaling = 0.5 + ((humidity - 65.0) / 35.0) * 0.5; // Range 0.5 to 1.00
        } else {
            moistureScaling = ((humidity - 30.0) / 35.0) * 0.5; // Range 0.0 to 0.5
        }

        double potential = instability * moistureScaling;
        return Math.min(100.0, Math.max(0.0, potential));
    }
}
