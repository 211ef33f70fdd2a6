/*
 * Applies a preset to the server config and works out which preset, if any, the current config
 * equals. activePreset remembers the last applied preset. It stands in for the config only while
 * the spec is not loaded; once the spec is loaded, the config values alone decide the answer.
 */
package net.daldavex.config;

public final class SimulationPresetHelper {
    /**
     * Starts as REALISTIC, whose values match the server config defaults. It never becomes null,
     * because applyPreset ignores null.
     */
    private static SimulationPreset activePreset = SimulationPreset.REALISTIC;

    private SimulationPresetHelper() {
        // Prevent instantiation
    }

    @SuppressWarnings("unchecked")
    public static void applyPreset(SimulationPreset preset) {
        // A null preset changes nothing: neither the remembered preset nor the config is touched.
        if (preset == null) return;
        activePreset = preset;
        // When the spec is not loaded, only activePreset changes and no config value is written.
        // After loading, matchesPreset reads whatever the config holds.
        if (AmbientServerConfig.isLoaded()) {
            AmbientServerConfig.daysPerSeason.set(preset.getDaysPerSeason());
            AmbientServerConfig.winterMaxCooling.set(preset.getWinterMaxCooling());
            AmbientServerConfig.summerMaxHeating.set(preset.getSummerMaxHeating());
            AmbientServerConfig.enableOxygenDepletion.set(preset.isEnableOxygenDepletion());
            AmbientServerConfig.oxygenExtinctionThreshold.set(preset.getOxygenExtinctionThreshold());
            AmbientServerConfig.confinedPocketRecovery.set(preset.isConfinedPocketRecovery());
            AmbientServerConfig.enableWaterEvaporation.set(preset.isEnableWaterEvaporation());
            AmbientServerConfig.waterEvaporationTemp.set(preset.getWaterEvaporationTemp());
            AmbientServerConfig.enableLensIgnition.set(preset.isEnableLensIgnition());
            AmbientServerConfig.enableCropPhysiology.set(preset.isEnableCropPhysiology());
            AmbientServerConfig.cropFrostThreshold.set(preset.getCropFrostThreshold());
            AmbientServerConfig.cropHeatThreshold.set(preset.getCropHeatThreshold());
            AmbientServerConfig.greenhouseGrowthBoost.set(preset.getGreenhouseGrowthBoost());
            // Saves once, after all thirteen setters have run, so the file is written with the
            // whole preset.
            AmbientServerConfig.SPEC.save();
        }
    }

    public static boolean matchesPreset(SimulationPreset preset) {
        if (preset == null) return false;
        if (!AmbientServerConfig.isLoaded()) {
            // Before loading, a preset matches only if it was the last one applied.
            return activePreset == preset;
        }
        // Ints and booleans are compared exactly and doubles within 0.01. A stored -13.995 still
        // matches REALISTIC's -14.0, while -13.98 does not.
        if (AmbientServerConfig.daysPerSeason.get() != preset.getDaysPerSeason()) return false;
        if (Math.abs(AmbientServerConfig.winterMaxCooling.get() - preset.getWinterMaxCooling()) > 0.01) return false;
        if (Math.abs(AmbientServerConfig.summerMaxHeating.get() - preset.getSummerMaxHeating()) > 0.01) return false;
        if (AmbientServerConfig.enableOxygenDepletion.get() != preset.isEnableOxygenDepletion()) return false;
        if (Math.abs(AmbientServerConfig.oxygenExtinctionThreshold.get() - preset.getOxygenExtinctionThreshold()) > 0.01) return false;
        if (AmbientServerConfig.confinedPocketRecovery.get() != preset.isConfinedPocketRecovery()) return false;
        if (AmbientServerConfig.enableWaterEvaporation.get() != preset.isEnableWaterEvaporation()) return false;
        if (Math.abs(AmbientServerConfig.waterEvaporationTemp.get() - preset.getWaterEvaporationTemp()) > 0.01) return false;
        if (AmbientServerConfig.enableLensIgnition.get() != preset.isEnableLensIgnition()) return false;
        if (AmbientServerConfig.enableCropPhysiology.get() != preset.isEnableCropPhysiology()) return false;
        if (Math.abs(AmbientServerConfig.cropFrostThreshold.get() - preset.getCropFrostThreshold()) > 0.01) return false;
        if (Math.abs(AmbientServerConfig.cropHeatThreshold.get() - preset.getCropHeatThreshold()) > 0.01) return false;
        if (Math.abs(AmbientServerConfig.greenhouseGrowthBoost.get() - preset.getGreenhouseGrowthBoost()) > 0.01) return false;
        return true;
    }

    public static SimulationPreset getActivePreset() {
        // Returns the first preset, in declaration order, whose values all match, or null for a
        // custom mix. Before loading, this is always activePreset.
        for (SimulationPreset preset : SimulationPreset.values()) {
            if (matchesPreset(preset)) {
                return preset;
            }
        }
        return null;
    }
}
