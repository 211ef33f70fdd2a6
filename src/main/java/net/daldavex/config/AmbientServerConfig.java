/*
 * Declares the server-side Forge config spec for the season, oxygen, thermal and crop settings,
 * grouped into four sections. The static block defines each entry with a default, and each numeric
 * entry also gets an allowed range. SPEC is built only after every entry is defined.
 * SimulationPresetHelper writes all thirteen values together and saves the spec. isLoaded tells
 * callers whether the values can be read yet.
 */
package net.daldavex.config;

import net.minecraftforge.common.ForgeConfigSpec;

@SuppressWarnings({ "unchecked", "rawtypes", "deprecation" })
public final class AmbientServerConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    // Seasons & Time Tuning
    public static final ForgeConfigSpec.IntValue daysPerSeason;
    // Stored as a non-positive offset: the allowed range is -30.0 to 0.0, so the default -14.0 is
    // itself the drop, not a magnitude to negate.
    public static final ForgeConfigSpec.DoubleValue winterMaxCooling;
    // Non-negative counterpart of winterMaxCooling, limited to 0.0 to 30.0.
    public static final ForgeConfigSpec.DoubleValue summerMaxHeating;

    // Atmosphere & Oxygen Tuning
    public static final ForgeConfigSpec.BooleanValue enableOxygenDepletion;
    // A percentage limited to 5.0 to 18.0 by the defineInRange call below.
    public static final ForgeConfigSpec.DoubleValue oxygenExtinctionThreshold;
    public static final ForgeConfigSpec.BooleanValue confinedPocketRecovery;

    // Thermodynamics & Fluid Tuning
    public static final ForgeConfigSpec.BooleanValue enableWaterEvaporation;
    public static final ForgeConfigSpec.DoubleValue waterEvaporationTemp;
    public static final ForgeConfigSpec.BooleanValue enableLensIgnition;

    // Crop Physiology Tuning
    public static final ForgeConfigSpec.BooleanValue enableCropPhysiology;
    public static final ForgeConfigSpec.DoubleValue cropFrostThreshold;
    public static final ForgeConfigSpec.DoubleValue cropHeatThreshold;
    public static final ForgeConfigSpec.DoubleValue greenhouseGrowthBoost;

    static {
        BUILDER.push("seasons");
        
        // defineInRange bounds this to 1 to 100 days. With the default of 28, a four-season year
        // spans 112 days.
        daysPerSeason = BUILDER.comment("Number of Minecraft days per season (1 year = 4 seasons). Default: 28")
                .defineInRange("daysPerSeason", 28, 1, 100);

        winterMaxCooling = BUILDER.comment("Peak temperature drop (°C) at mid-winter. Default: -14.0")
                .defineInRange("winterMaxCooling", -14.0, -30.0, 0.0);

        summerMaxHeating = BUILDER.comment("Peak temperature increase (°C) at mid-summer. Default: 9.0")
                .defineInRange("summerMaxHeating", 9.0, 0.0, 30.0);
        
        BUILDER.pop();

        BUILDER.push("atmosphere_and_oxygen");

        enableOxygenDepletion = BUILDER.comment("Enable dynamic oxygen consumption and flame asphyxiation in confined spaces. Default: true")
                .define("enableOxygenDepletion", true);

        oxygenExtinctionThreshold = BUILDER.comment("Oxygen percentage (%) below which fires, torches and campfires extinguish. Default: 12.5")
                .defineInRange("oxygenExtinctionThreshold", 12.5, 5.0, 18.0);

        confinedPocketRecovery = BUILDER.comment("If true, sealed confined rooms slowly regenerate oxygen even without ventilation or plants. Default: false")
                .define("confinedPocketRecovery", false);

        BUILDER.pop();

        BUILDER.push("thermal_and_water");

        enableWaterEvaporation = BUILDER.comment("Enable active thermal water evaporation near heat/lava. Default: true")
                .define("enableWaterEvaporation", true);

        // Accepted range is 20.0 to 80.0 °C.
        waterEvaporationTemp = BUILDER.comment("Minimum ambient temperature (°C) required for water to thermally evaporate. Default: 40.0")
                .defineInRange("waterEvaporationTemp", 40.0, 20.0, 80.0);

        enableLensIgnition = BUILDER.comment("Enable magnifying lens effect (glass over flammable material under direct sun). Default: true")
                .define("enableLensIgnition", true);

        BUILDER.pop();

        BUILDER.push("agriculture");

        enableCropPhysiology = BUILDER.comment("Enable thermal stress, frost dormancy and desiccation for crops. Default: true")
                .define("enableCropPhysiology", true);

        // The frost range (-20 to 20) and the heat range (20 to 60) meet only at 20.0, so the
        // frost threshold can never be configured above the heat threshold.
        cropFrostThreshold = BUILDER.comment("Temperature (°C) below which open-air crops enter cryogenic dormancy. Default: 0.0")
                .defineInRange("cropFrostThreshold", 0.0, -20.0, 20.0);

        cropHeatThreshold = BUILDER.comment("Temperature (°C) above which open-air crops suffer arid heat stress (when humidity < 20%). Default: 38.0")
                .defineInRange("cropHeatThreshold", 38.0, 20.0, 60.0);

        // Bounded to 1.0 to 3.0, so this multiplier can keep the growth rate or raise it up to
        // three times, but never lower it.
        greenhouseGrowthBoost = BUILDER.comment("Growth rate multiplier for crops inside greenhouses. Default: 1.4")
                .defineInRange("greenhouseGrowthBoost", 1.4, 1.0, 3.0);

        BUILDER.pop();
        // Built after the last pop, so every section defined above is part of SPEC.
        SPEC = BUILDER.build();
    }

    private AmbientServerConfig() {
        // Prevent instantiation
    }

    /**
     * Returns true if the Forge ForgeConfigSpec has been loaded.
     */
    public static boolean isLoaded() {
        // SimulationPresetHelper uses this check to decide whether to write and compare the config
        // values or to fall back on its remembered preset.
        return SPEC != null && SPEC.isLoaded();
    }
}
