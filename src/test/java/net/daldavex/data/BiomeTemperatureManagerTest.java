/*
 * Checks biome temperatures loaded from datapack JSON. The first test writes files into the
 * world's datapack folder and shows they take effect only after a resource reload; a file missing
 * a key is skipped, and its biome keeps the inferred fallback. The second test feeds strings
 * straight to parseBiomeTemperature and resolveBiomeId. parse clears the last diagnostic before
 * each call, so skipped reads the code from that call alone.
 */
package net.daldavex.data;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import com.google.gson.JsonParser;
import net.daldavex.TestWorld;
import net.daldavex.api.AmbientAPI;
import net.daldavex.core.BiomeTemperature;
import net.daldavex.core.BiomeTemperatureFallback;
import net.daldavex.core.diagnostic.AmbientDiagnostic;
import net.daldavex.core.diagnostic.AmbientErrorCode;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BiomeTemperatureManagerTest {
    @TempDir
    Path dir;

    @Test
    void datapackSetsPlainsTemperatureAfterReload() throws Exception {
        try (TestWorld w = new TestWorld(dir)) {
            // The desert column at x 9 is set explicitly so that one world holds both biomes.
            BlockPos plains = new BlockPos(0, 64, 0), desert = new BlockPos(9, 64, 0);
            w.level.setBiome(9, 0, new ResourceLocation("minecraft", "desert"));
            w.level.setDayTime(8000); // peak of the day curve: biome temperature = day value
            Path folder = w.worldDir.resolve("datapacks/pack/data/minecraft/temperatures");
            Files.createDirectories(folder);
            Files.writeString(folder.resolve("plains.json"), "{\"day_temp\": 33.0, \"night_temp\": -7.0}");
            // This file has only day_temp, which the parser rejects with the missing-key code.
            Files.writeString(folder.resolve("desert.json"), "{\"day_temp\": 50.0}");
            // Files that are written but not yet reloaded change nothing, so the reading is still
            // 21.
            assertEquals(21.0, AmbientAPI.getTemperatureBreakdown(w.level, plains).biomeTemperature(), 1e-4);

            w.server.reloadResources(); // as /reload does
            assertEquals(33.0, AmbientAPI.getTemperatureBreakdown(w.level, plains).biomeTemperature(), 1e-4);
            // The stored pair keeps the night value -7 alongside the day value 33.
            assertEquals(new BiomeTemperature(33.0, -7.0), AmbientAPI.getBiomeTemperatures(w.level, plains));
            // the bad file is skipped with its diagnostic; the desert keeps its inferred climate
            assertEquals(AmbientErrorCode.AMB_1002_MISSING_TEMPERATURE_KEY, AmbientDiagnostic.getLastDiagnostic().code());
            // The desert's pair still equals what the fallback infers from the biome.
            assertEquals(BiomeTemperatureFallback.infer(Biome.byName("desert").m_203334_()),
                    AmbientAPI.getBiomeTemperatures(w.level, desert));
        }
    }

    /**
     * The diagnostic is reset first, so a stale code left by an earlier call cannot satisfy
     * skipped.
     */
    static Optional<BiomeTemperature> parse(String json) {
        AmbientDiagnostic.resetLastDiagnostic();
        return BiomeTemperatureManager.parseBiomeTemperature(new ResourceLocation("t", "x"), JsonParser.parseString(json));
    }

    static void skipped(String json, AmbientErrorCode code) {
        // The JSON string is the failure message, so a failing case names itself.
        assertEquals(Optional.empty(), parse(json), json);
        assertEquals(code, AmbientDiagnostic.getLastDiagnostic().code(), json);
    }

    @Test
    void parsingAcceptsBothSpellingsAndSkipsBadFiles() {
        // The long key names work on their own.
        assertEquals(new BiomeTemperature(28, 18), parse("{\"day_temperature\": 28, \"night_temperature\": 18}").get());
        // Short and long keys can be mixed. -100 and 100 are accepted as the bounds, while -100.5
        // and 101 are reported as out of range.
        assertEquals(new BiomeTemperature(-100, 100), parse("{\"day_temp\": -100, \"night_temperature\": 100}").get());
        skipped("{\"day_temp\": 28}", AmbientErrorCode.AMB_1002_MISSING_TEMPERATURE_KEY);
        skipped("{\"day_temp\": 28, \"night_temp\": -100.5}", AmbientErrorCode.AMB_1003_OUT_OF_RANGE_VALUE);
        skipped("{\"day_temp\": 101, \"night_temp\": 0}", AmbientErrorCode.AMB_1003_OUT_OF_RANGE_VALUE);
        // A string value and a top-level array both give the invalid-JSON code, which differs from
        // the missing-key code.
        skipped("{\"day_temp\": \"warm\", \"night_temp\": 0}", AmbientErrorCode.AMB_1001_INVALID_BIOME_JSON);
        skipped("[28, 18]", AmbientErrorCode.AMB_1001_INVALID_BIOME_JSON);
        // data/<ns>/temperatures/<biome_ns>/<biome>.json names a biome of another namespace
        assertEquals(new ResourceLocation("minecraft", "plains"),
                BiomeTemperatureManager.resolveBiomeId(new ResourceLocation("pack", "minecraft/plains")));
        // A path without a slash keeps the pack's own namespace, while the case above split
        // minecraft/plains at the slash into a namespace and a biome name.
        assertEquals(new ResourceLocation("pack", "plains"),
                BiomeTemperatureManager.resolveBiomeId(new ResourceLocation("pack", "plains")));
    }
}
