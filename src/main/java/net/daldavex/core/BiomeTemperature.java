/*
 * Stores a day and a night temperature for a biome and decodes them from data that may use long or
 * short key names.
 */
package net.daldavex.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

public record BiomeTemperature(
        double dayTemperature,
        double nightTemperature
) {
    public static final Codec<BiomeTemperature> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.DOUBLE.optionalFieldOf("day_temperature").forGetter(b -> Optional.of(b.dayTemperature())),
                    Codec.DOUBLE.optionalFieldOf("day_temp").forGetter(b -> Optional.of(b.dayTemperature())),
                    Codec.DOUBLE.optionalFieldOf("night_temperature").forGetter(b -> Optional.of(b.nightTemperature())),
                    Codec.DOUBLE.optionalFieldOf("night_temp").forGetter(b -> Optional.of(b.nightTemperature()))
            ).apply(instance, (dayValue, dayFallback, nightValue, nightFallback) -> {
                // The long key wins when both keys are present. A missing day falls back to 20.0
                // and a missing night to 10.0. On encoding, both key names are written with the
                // same value.
                double day = dayValue.or(() -> dayFallback).orElse(20.0);
                double night = nightValue.or(() -> nightFallback).orElse(10.0);
                return new BiomeTemperature(day, night);
            })
    );

    /**
     * For example, day 20.0 and night 10.0 give an average of 15.0 and a delta of 10.0.
     */
    public double getAverageTemperature() {
        return (dayTemperature + nightTemperature) / 2.0;
    }

    public double getTemperatureDelta() {
        return dayTemperature - nightTemperature;
    }
}
