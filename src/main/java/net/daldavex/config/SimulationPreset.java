/*
 * Defines three fixed bundles of values for the thirteen server settings, each with a display
 * name, plus a lookup by text. Constructor arguments follow the field order, which mirrors the
 * order of the AmbientServerConfig entries. SimulationPresetHelper copies the getters into the
 * config or compares them against it.
 */
package net.daldavex.config;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public enum SimulationPreset {
    /**
     * Arguments in order: display name, days per season, winter cooling, summer heating, oxygen
     * depletion, extinction threshold, pocket recovery, evaporation, evaporation temperature, lens
     * ignition, crop physiology, frost threshold, heat threshold, greenhouse boost. Presets must
     * differ by more than 0.01 in at least one value, or SimulationPresetHelper.getActivePreset
     * reports only the earlier one.
     */
    CASUAL("Casual", 28, -4.0, 3.0, false, 12.5, false, false, 40.0, false, false, 0.0, 38.0, 1.4),
    /**
     * These values equal the AmbientServerConfig defaults, so a freshly generated config matches
     * this preset.
     */
    REALISTIC("Realistic", 28, -14.0, 9.0, true, 12.5, false, true, 40.0, true, true, 0.0, 38.0, 1.4),
    /**
     * Every value stays inside its AmbientServerConfig range, for example -22.0 within -30 to 0
     * and 14.5 within 5 to 18.
     */
    HARDCORE("Hardcore", 28, -22.0, 15.0, true, 14.5, false, true, 32.0, true, true, 2.0, 35.0, 1.4);

    /**
     * fromString accepts this as an alternative to the constant name. It is separate from the
     * translated title.
     */
    private final String displayName;
    private final int daysPerSeason;
    private final double winterMaxCooling;
    private final double summerMaxHeating;
    private final boolean enableOxygenDepletion;
    private final double oxygenExtinctionThreshold;
    private final boolean confinedPocketRecovery;
    private final boolean enableWaterEvaporation;
    private final double waterEvaporationTemp;
    private final boolean enableLensIgnition;
    private final boolean enableCropPhysiology;
    private final double cropFrostThreshold;
    private final double cropHeatThreshold;
    private final double greenhouseGrowthBoost;

    SimulationPreset(String displayName, int daysPerSeason, double winterMaxCooling, double summerMaxHeating,
                     boolean enableOxygenDepletion, double oxygenExtinctionThreshold, boolean confinedPocketRecovery,
                     boolean enableWaterEvaporation, double waterEvaporationTemp, boolean enableLensIgnition,
                     boolean enableCropPhysiology, double cropFrostThreshold, double cropHeatThreshold, double greenhouseGrowthBoost) {
        this.displayName = displayName;
        this.daysPerSeason = daysPerSeason;
        this.winterMaxCooling = winterMaxCooling;
        this.summerMaxHeating = summerMaxHeating;
        this.enableOxygenDepletion = enableOxygenDepletion;
        this.oxygenExtinctionThreshold = oxygenExtinctionThreshold;
        this.confinedPocketRecovery = confinedPocketRecovery;
        this.enableWaterEvaporation = enableWaterEvaporation;
        this.waterEvaporationTemp = waterEvaporationTemp;
        this.enableLensIgnition = enableLensIgnition;
        this.enableCropPhysiology = enableCropPhysiology;
        this.cropFrostThreshold = cropFrostThreshold;
        this.cropHeatThreshold = cropHeatThreshold;
        this.greenhouseGrowthBoost = greenhouseGrowthBoost;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTranslationKey() {
        // Lower-cases with Locale.ROOT so the key does not vary with the user's locale. HARDCORE
        // gives gui.ambient.preset.hardcore.
        return "gui.ambient.preset." + name().toLowerCase(Locale.ROOT);
    }

    public Component getTitleComponent() {
        return Component.m_237115_(getTranslationKey());
    }

    public int getDaysPerSeason() { return daysPerSeason; }
    public double getWinterMaxCooling() { return winterMaxCooling; }
    public double getSummerMaxHeating() { return summerMaxHeating; }
    public boolean isEnableOxygenDepletion() { return enableOxygenDepletion; }
    public double getOxygenExtinctionThreshold() { return oxygenExtinctionThreshold; }
    public boolean isConfinedPocketRecovery() { return confinedPocketRecovery; }
    public boolean isEnableWaterEvaporation() { return enableWaterEvaporation; }
    public double getWaterEvaporationTemp() { return waterEvaporationTemp; }
    public boolean isEnableLensIgnition() { return enableLensIgnition; }
    public boolean isEnableCropPhysiology() { return enableCropPhysiology; }
    public double getCropFrostThreshold() { return cropFrostThreshold; }
    public double getCropHeatThreshold() { return cropHeatThreshold; }
    public double getGreenhouseGrowthBoost() { return greenhouseGrowthBoost; }

    /**
     * Compares the trimmed text, ignoring case, against both the constant name and the display
     * name, so " casual" and "Casual" both give CASUAL. Null or no match returns null rather than
     * a default.
     */
    public static SimulationPreset fromString(String name) {
        if (name == null) return null;
        for (SimulationPreset p : values()) {
            if (p.name().equalsIgnoreCase(name.trim()) || p.displayName.equalsIgnoreCase(name.trim())) {
                return p;
            }
        }
        return null;
    }
}
