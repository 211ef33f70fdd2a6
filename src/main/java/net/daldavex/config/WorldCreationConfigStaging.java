/*
 * Holds one pending set of world-creation settings in static fields shared by every caller, and
 * later writes them to a server's config file. Callers fill the fields through stage or
 * stagePreset, which set the staged flag. applyToServer then does work only if that flag is set.
 * It renders the values as TOML, writes them to the server's config path and, if the live config
 * is loaded, copies each value into it and saves it. The staged values are then cleared whether or
 * not that succeeded, so each staging is applied at most once.
 */
package net.daldavex.config;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public final class WorldCreationConfigStaging {

    /**
     * Only the 13-argument stage overload sets this, and the other staging methods route through
     * it; clear() resets it. applyToServer does nothing while it is false.
     */
    private static boolean hasStaged = false;

    // Staged Values
    private static int daysPerSeason = 28;
    /**
     * These starting values are repeated in clear() and in the "Default:" text of toTomlString, so
     * a changed default must be changed in all three places.
     */
    private static double winterMaxCooling = -14.0;
    private static double summerMaxHeating = 9.0;
    private static boolean enableOxygenDepletion = true;
    private static double oxygenExtinctionThreshold = 12.5;
    private static boolean confinedPocketRecovery = false;
    private static boolean enableWaterEvaporation = true;
    private static double waterEvaporationTemp = 40.0;
    private static boolean enableLensIgnition = true;

    // Crop physiology fields
    private static boolean enableCropPhysiology = true;
    /**
     * The crop defaults are also repeated as literal arguments in the 9-argument stage overload.
     */
    private static double cropFrostThreshold = 0.0;
    private static double cropHeatThreshold = 38.0;
    private static double greenhouseGrowthBoost = 1.4;

    /**
     * Only static members are used, so instances are never created.
     */
    private WorldCreationConfigStaging() {
    }

    public static boolean hasStagedConfig() {
        return hasStaged;
    }

    public static void stage(
            int days,
            double winter,
            double summer,
            boolean oxygenDepletion,
            double oxygenThreshold,
            boolean pocketRecovery,
            boolean waterEvap,
            double waterTemp,
            boolean lensIgnition
    ) {
        // Fills the four crop settings with the same defaults the fields start with: true, 0.0,
        // 38.0 and 1.4.
        stage(days, winter, summer, oxygenDepletion, oxygenThreshold, pocketRecovery,
                waterEvap, waterTemp, lensIgnition, true, 0.0, 38.0, 1.4);
    }

    public static void stage(
            int days,
            double winter,
            double summer,
            boolean oxygenDepletion,
            double oxygenThreshold,
            boolean pocketRecovery,
            boolean waterEvap,
            double waterTemp,
            boolean lensIgnition,
            boolean cropPhysiology,
            double frostThreshold,
            double heatThreshold,
            double greenhouseBoost
    ) {
        // Values are stored as given, with no range checks; the "Range:" lines in the TOML text
        // are not enforced here.
        daysPerSeason = days;
        winterMaxCooling = winter;
        summerMaxHeating = summer;
        enableOxygenDepletion = oxygenDepletion;
        oxygenExtinctionThreshold = oxygenThreshold;
        confinedPocketRecovery = pocketRecovery;
        enableWaterEvaporation = waterEvap;
        waterEvaporationTemp = waterTemp;
        enableLensIgnition = lensIgnition;
        
        // Stage crop physiology settings
        enableCropPhysiology = cropPhysiology;
        cropFrostThreshold = frostThreshold;
        cropHeatThreshold = heatThreshold;
        greenhouseGrowthBoost = greenhouseBoost;
        
        // Set after every field is written, so hasStagedConfig reports true only once the whole
        // set is in place.
        hasStaged = true;
    }

    public static void stagePreset(SimulationPreset preset) {
        // A null preset is ignored, which leaves any values already staged, and the staged flag,
        // as they were.
        if (preset == null) return;
        stage(
                preset.getDaysPerSeason(),
                preset.getWinterMaxCooling(),
                preset.getSummerMaxHeating(),
                preset.isEnableOxygenDepletion(),
                preset.getOxygenExtinctionThreshold(),
                preset.isConfinedPocketRecovery(),
                preset.isEnableWaterEvaporation(),
                preset.getWaterEvaporationTemp(),
                preset.isEnableLensIgnition(),
                preset.isEnableCropPhysiology(),
                preset.getCropFrostThreshold(),
                preset.getCropHeatThreshold(),
                preset.getGreenhouseGrowthBoost()
        );
    }

    /**
     * Restores every field to the same defaults as their initializers and drops the staged flag.
     * applyToServer calls this after each attempt that gets past its guard.
     */
    public static void clear() {
        hasStaged = false;
        daysPerSeason = 28;
        winterMaxCooling = -14.0;
        summerMaxHeating = 9.0;
        enableOxygenDepletion = true;
        oxygenExtinctionThreshold = 12.5;
        confinedPocketRecovery = false;
        enableWaterEvaporation = true;
        waterEvaporationTemp = 40.0;
        enableLensIgnition = true;
        
        enableCropPhysiology = true;
        cropFrostThreshold = 0.0;
        cropHeatThreshold = 38.0;
        greenhouseGrowthBoost = 1.4;
    }

    public static int getDaysPerSeason() { return daysPerSeason; }
    public static double getWinterMaxCooling() { return winterMaxCooling; }
    public static double getSummerMaxHeating() { return summerMaxHeating; }
    public static boolean isEnableOxygenDepletion() { return enableOxygenDepletion; }
    public static double getOxygenExtinctionThreshold() { return oxygenExtinctionThreshold; }
    public static boolean isConfinedPocketRecovery() { return confinedPocketRecovery; }
    public static boolean isEnableWaterEvaporation() { return enableWaterEvaporation; }
    public static double getWaterEvaporationTemp() { return waterEvaporationTemp; }
    public static boolean isEnableLensIgnition() { return enableLensIgnition; }

    public static boolean isEnableCropPhysiology() { return enableCropPhysiology; }
    public static double getCropFrostThreshold() { return cropFrostThreshold; }
    public static double getCropHeatThreshold() { return cropHeatThreshold; }
    public static double getGreenhouseGrowthBoost() { return greenhouseGrowthBoost; }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the default locale is. %.1f rounds
     * each double to one decimal, so 1.46 is written as 1.5. %% produces a literal percent sign.
     * The 13 placeholders must stay in the same order as the 13 arguments below.
     */
    public static String toTomlString() {
        return String.format(
                Locale.ROOT,
                "[seasons]\n" +
                        "\t#Number of Minecraft days per season (1 year = 4 seasons). Default: 28\n" +
                        "\t#Range: 1 ~ 100\n" +
                        "\tdaysPerSeason = %d\n" +
                        "\t#Peak temperature drop (°C) at mid-winter. Default: -14.0\n" +
                        "\t#Range: -30.0 ~ 0.0\n" +
                        "\twinterMaxCooling = %.1f\n" +
                        "\t#Peak temperature increase (°C) at mid-summer. Default: 9.0\n" +
                        "\t#Range: 0.0 ~ 30.0\n" +
                        "\tsummerMaxHeating = %.1f\n\n" +
                        "[atmosphere_and_oxygen]\n" +
                        "\t#Enable dynamic oxygen consumption and flame asphyxiation in confined spaces. Default: true\n" +
                        "\tenableOxygenDepletion = %b\n" +
                        "\t#Oxygen percentage (%%) below which fires, torches and campfires extinguish. Default: 12.5\n" +
                        "\t#Range: 5.0 ~ 18.0\n" +
                        "\toxygenExtinctionThreshold = %.1f\n" +
                        "\t#If true, sealed confined rooms slowly regenerate oxygen even without ventilation or plants. Default: false\n" +
                        "\tconfinedPocketRecovery = %b\n\n" +
                        "[thermal_and_water]\n" +
                        "\t#Enable active thermal water evaporation near heat/lava. Default: true\n" +
                        "\tenableWaterEvaporation = %b\n" +
                        "\t#Minimum ambient temperature (°C) required for water to thermally evaporate. Default: 40.0\n" +
                        "\t#Range: 20.0 ~ 80.0\n" +
                        "\twaterEvaporationTemp = %.1f\n" +
                        "\t#Enable magnifying lens effect (glass over flammable material under direct sun). Default: true\n" +
                        "\tenableLensIgnition = %b\n\n" +
                        "[agriculture]\n" +
                        "\t#Enable thermal stress, frost dormancy and desiccation for crops. Default: true\n" +
                        "\tenableCropPhysiology = %b\n" +
                        "\t#Temperature (°C) below which open-air crops enter cryogenic dormancy. Default: 0.0\n" +
                        "\t#Range: -20.0 ~ 20.0\n" +
                        "\tcropFrostThreshold = %.1f\n" +
                        "\t#Temperature (°C) above which open-air crops suffer arid heat stress (when humidity < 20%%). Default: 38.0\n" +
                        "\t#Range: 20.0 ~ 60.0\n" +
                        "\tcropHeatThreshold = %.1f\n" +
                        "\t#Growth rate multiplier for crops inside greenhouses. Default: 1.4\n" +
                        "\t#Range: 1.0 ~ 3.0\n" +
                        "\tgreenhouseGrowthBoost = %.1f\n",
                daysPerSeason, winterMaxCooling, summerMaxHeating,
                enableOxygenDepletion, oxygenExtinctionThreshold, confinedPocketRecovery,
                enableWaterEvaporation, waterEvaporationTemp, enableLensIgnition,
                enableCropPhysiology, cropFrostThreshold, cropHeatThreshold, greenhouseGrowthBoost
        );
    }

    /**
     * Creates any missing parent directories first, because writeString fails when the directory
     * does not exist. With no open options, writeString creates the file or replaces its whole
     * contents. IOExceptions are passed to the caller.
     */
    public static void applyToPath(Path serverConfigFile) throws IOException {
        if (serverConfigFile.getParent() != null) {
            Files.createDirectories(serverConfigFile.getParent());
        }
        Files.writeString(serverConfigFile, toTomlString(), StandardCharsets.UTF_8);
    }

    public static void applyToServer(MinecraftServer server) {
        // Returning here skips the finally block, so staged values are kept when the server is
        // null or nothing was staged.
        if (!hasStaged || server == null) return;

        try {
            // The file goes at serverconfig/ambient-server.toml under the path the server returns
            // for this level resource.
            Path serverConfigPath = server.m_129843_(LevelResource.f_78182_)
                    .resolve("serverconfig")
                    .resolve("ambient-server.toml");
            applyToPath(serverConfigPath);

            // The file has already been written at this point. The live config is updated only if
            // it is loaded; if not, the file alone carries the values.
            if (AmbientServerConfig.isLoaded()) {
                AmbientServerConfig.daysPerSeason.set(daysPerSeason);
                AmbientServerConfig.winterMaxCooling.set(winterMaxCooling);
                AmbientServerConfig.summerMaxHeating.set(summerMaxHeating);
                AmbientServerConfig.enableOxygenDepletion.set(enableOxygenDepletion);
                AmbientServerConfig.oxygenExtinctionThreshold.set(oxygenExtinctionThreshold);
                AmbientServerConfig.confinedPocketRecovery.set(confinedPocketRecovery);
                AmbientServerConfig.enableWaterEvaporation.set(enableWaterEvaporation);
                AmbientServerConfig.waterEvaporationTemp.set(waterEvaporationTemp);
                AmbientServerConfig.enableLensIgnition.set(enableLensIgnition);

                AmbientServerConfig.enableCropPhysiology.set(enableCropPhysiology);
                AmbientServerConfig.cropFrostThreshold.set(cropFrostThreshold);
                AmbientServerConfig.cropHeatThreshold.set(cropHeatThreshold);
                AmbientServerConfig.greenhouseGrowthBoost.set(greenhouseGrowthBoost);

                // Called once, after all thirteen values have been set.
                AmbientServerConfig.SPEC.save();
            }
        } catch (Exception e) {
            // Any exception is logged and not rethrown. If the live update fails, the file write
            // that came before it stays in place.
            LogUtils.getLogger().error("Failed to apply staged Ambient world config to server", e);
        } finally {
            // Runs on success and on failure, so a second call does nothing until stage is called
            // again.
            clear();
        }
    }
}
