/*
 * Estimates a day and a night temperature from two float biome values when no explicit
 * temperatures exist.
 */
package net.daldavex.core;

import net.minecraft.world.level.biome.Biome;

public final class BiomeTemperatureFallback {

    public static final double MIN_DELTA_T = 2.0;

    private BiomeTemperatureFallback() {}

    public static BiomeTemperature infer(Biome biome) {
        float tVanilla = biome.m_47554_();
        float downfall = biome.getModifiedClimateSettings().f_47683_();
        return infer(tVanilla, downfall);
    }

    public static BiomeTemperature infer(float tVanilla, float downfall) {
        double tDia = tVanilla * 20.0 + 5.0;
        
        // For example, tVanilla 0.8 and downfall 0.4 give a day of 21.0, a delta of 17.8 and a
        // night of 3.2. Downfall 1.3 would give 1.6, which the floor raises to 2.0.
        double deltaT = Math.max(MIN_DELTA_T, 25.0 - downfall * 18.0);
        double tNoite = tDia - deltaT;
        
        return new BiomeTemperature(tDia, tNoite);
    }
}
