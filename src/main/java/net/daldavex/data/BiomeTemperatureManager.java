package net.daldavex.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.daldavex.core.BiomeTemperature;
import net.daldavex.core.BiomeTemperatureFallback;
import net.daldavex.core.diagnostic.AmbientDiagnostic;
import net.daldavex.core.diagnostic.AmbientErrorCode;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.biome.Biome;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Gerenciador de temperaturas bioma customizáveis via JSON.
 * 
 * <p>Carrega temperaturas de biomas a partir de arquivos JSON localizados em:
 * {@code data/<namespace>/temperatures/}</p>
 * 
 * <p>Cada arquivo deve ter o formato:</p>
 * <pre>{@code
 * {
 *   "day_temperature": 28.0,
 *   "night_temperature": 18.0
 * }
 * }</pre>
 * 
 * <p>O caminho do arquivo (sem extensão) é usado como ID do bioma.</p>
 * 
 * <p><b>Uso de SimpleJsonResourceReloadListener:</b> Esta classe estende
 * {@link SimpleJsonResourceReloadListener} para integração nativa com o
 * sistema de reload de datapacks do Minecraft.</p>
 * 
 * <p><b>Fallback Físico:</b> Para biomas sem modificador específico,
 * a temperatura é inferida a partir dos valores climáticos nativos.</p>
 */
public class BiomeTemperatureManager extends SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    /**
     * Singleton global do gerenciador.
     */
    private static final BiomeTemperatureManager INSTANCE = new BiomeTemperatureManager();

    /** Mapeamento do ResourceLocation do bioma para sua temperatura. */
    private Map<ResourceLocation, BiomeTemperature> temperatures = Collections.emptyMap();

    public BiomeTemperatureManager() {
        // "temperatures" is the directory scanned under each namespace; resource keys arrive
        // relative to it, without the .json extension.
        super(GSON, "temperatures");
    }

    /**
     * Retorna o singleton global do gerenciador de temperaturas.
     *
     * @return A instância singleton
     */
    public static BiomeTemperatureManager getInstance() {
        // The constructor is public, so other instances can exist; each keeps its own map, and
        // only an instance that receives reloads has data.
        return INSTANCE;
    }

    protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager resourceManager, ProfilerFiller profiler) {
        // The map is built fresh on each reload, so a biome whose file was removed or now fails to
        // parse loses its value instead of keeping the previous one.
        Map<ResourceLocation, BiomeTemperature> newMap = new HashMap<>();

        for (Map.Entry<ResourceLocation, JsonElement> entry : resources.entrySet()) {
            ResourceLocation fileLocation = entry.getKey();
            JsonElement json = entry.getValue();

            // O nome do arquivo define o bioma
            // Ex: data/minecraft/temperatures/plains.json -> biome id = minecraft:plains
            ResourceLocation biomeId = resolveBiomeId(fileLocation);
            if (biomeId == null) {
                LOGGER.warn("Skipping invalid biome temperature file location: {}", fileLocation);
                continue;
            }

            parseBiomeTemperature(fileLocation, json).ifPresent(biomeTemp -> {
                // Two files that resolve to the same biome id overwrite each other and the last
                // one iterated wins; minecraft/temperatures/plains.json and
                // mymod/temperatures/minecraft/plains.json both become minecraft:plains.
                newMap.put(biomeId, biomeTemp);
                LOGGER.debug("Loaded biome temperature for {}: day={}°C, night={}°C",
                        biomeId, biomeTemp.dayTemperature(), biomeTemp.nightTemperature());
            });
        }

        // The map is swapped in with one assignment, so readers see either the old map or the
        // complete new one, never a partial one; Map.copyOf makes it unmodifiable.
        temperatures = Map.copyOf(newMap);
        LOGGER.info("Loaded {} biome temperature definitions from datapacks.", temperatures.size());
    }

    /**
     * Valida e converte um JSON de parâmetros de bioma em uma instância {@link BiomeTemperature}.
     * Captura e suprime defensivamente erros de parsing e campos ausentes para prevenir
     * interrupção do carregamento de outros recursos.
     *
     * @param fileLocation Localização do recurso em edição
     * @param json         Objeto originário do arquivo JSON
     * @return Objeto BiomeTemperature validado, ou empty em caso de erro
     */
    public static Optional<BiomeTemperature> parseBiomeTemperature(ResourceLocation fileLocation, JsonElement json) {
        // Expected parse failures only log a warning, and any other exception is logged as an
        // error with the exception attached; either way this returns empty, so one bad file never
        // stops the reload.
        try {
            if (json == null || !json.isJsonObject()) {
                AmbientDiagnostic.warn(
                        AmbientErrorCode.AMB_1001_INVALID_BIOME_JSON,
                        "Bioma: " + fileLocation,
                        "Verifique a sintaxe JSON e chaves válidas (day_temp, night_temp)."
                );
                return Optional.empty();
            }

            JsonObject obj = json.getAsJsonObject();

            // Verificar se as chaves obrigatórias estão presentes
            boolean hasDay = obj.has("day_temp") || obj.has("day_temperature");
            boolean hasNight = obj.has("night_temp") || obj.has("night_temperature");

            // Either spelling is accepted, and when both are present the short key wins.
            if (!hasDay || !hasNight) {
                AmbientDiagnostic.warn(
                        AmbientErrorCode.AMB_1002_MISSING_TEMPERATURE_KEY,
                        "Bioma: " + fileLocation,
                        "Campo obrigatório 'day_temp' ou 'night_temp' ausente no JSON do bioma."
                );
                return Optional.empty();
            }

            // Pode vir com "day_temp" ou "day_temperature" para variar ergonomicamente
            JsonElement dayElem = obj.has("day_temp") ? obj.get("day_temp") : obj.get("day_temperature");
            JsonElement nightElem = obj.has("night_temp") ? obj.get("night_temp") : obj.get("night_temperature");

            // A JSON null value passes has() but fails isJsonPrimitive, so it is reported as
            // invalid instead of throwing; numeric strings such as "28" are rejected too.
            if (!dayElem.isJsonPrimitive() || !nightElem.isJsonPrimitive() ||
                    !dayElem.getAsJsonPrimitive().isNumber() || !nightElem.getAsJsonPrimitive().isNumber()) {
                AmbientDiagnostic.warn(
                        AmbientErrorCode.AMB_1001_INVALID_BIOME_JSON,
                        "Bioma: " + fileLocation,
                        "Verifique a sintaxe JSON e chaves válidas (day_temp, night_temp)."
                );
                return Optional.empty();
            }

            double dayTemp = dayElem.getAsDouble();
            // Both range limits are inclusive, so exactly -100.0 or 100.0 is accepted.
            double nightTemp = nightElem.getAsDouble();

            // Validar limites realísticos para os eixos térmicos (-100.0 a 100.0 C°)
            if (dayTemp < -100.0 || dayTemp > 100.0 || nightTemp < -100.0 || nightTemp > 100.0) {
                AmbientDiagnostic.warn(
                        AmbientErrorCode.AMB_1003_OUT_OF_RANGE_VALUE,
                        "Bioma: " + fileLocation + " [day=" + dayTemp + "°C, night=" + nightTemp + "°C]",
                        "Valor térmico fora dos limites aceitáveis (-100.0°C a 100.0°C)."
                );
                return Optional.empty();
            }

            return Optional.of(new BiomeTemperature(dayTemp, nightTemp));
        } catch (JsonParseException | NullPointerException e) {
            AmbientDiagnostic.warn(
                    AmbientErrorCode.AMB_1001_INVALID_BIOME_JSON,
                    "Bioma: " + fileLocation,
                    "Verifique a sintaxe JSON e chaves válidas (day_temp, night_temp)."
            );
            return Optional.empty();
        } catch (Exception e) {
            AmbientDiagnostic.error(
                    AmbientErrorCode.AMB_1001_INVALID_BIOME_JSON,
                    "Bioma: " + fileLocation,
                    "Verifique a sintaxe JSON e chaves válidas (day_temp, night_temp).",
                    e
            );
            return Optional.empty();
        }
    }

    /**
     * Resolve o ID do bioma a partir da localização do arquivo JSON.
     *
     * <p>Exemplos:</p>
     * <ul>
     *   <li>{@code data/minecraft/temperatures/plains.json} → {@code minecraft:plains}</li>
     *   <li>{@code data/mymod/temperatures/dark_forest.json} → {@code mymod:dark_forest}</li>
     * </ul>
     *
     * @param fileLocation Localização completa do arquivo JSON
     * @return ID do bioma, ou null se inválido
     */
    @Nullable
    public static ResourceLocation resolveBiomeId(ResourceLocation fileLocation) {
        // Only the first slash splits the path: "a/b/c" becomes a:b/c, and a path without a slash
        // keeps the file's own namespace.
        String path = fileLocation.m_135815_();

        // O path é "<namespace>/<biome_path>" ou simplesmente "<biome_path>"
        // Com subpasta, a primeira pasta é o namespace do bioma
        int slashIndex = path.indexOf('/');
        if (slashIndex != -1) {
            String biomeNamespace = path.substring(0, slashIndex);
            String biomePath = path.substring(slashIndex + 1);
            // The file's own namespace is dropped in this branch; mymod's minecraft/plains.json
            // yields minecraft:plains.
            return ResourceLocation.m_135820_(biomeNamespace + ":" + biomePath);
        }

        // Se não há subpath, o namespace do arquivo é o namespace do bioma
        return ResourceLocation.m_135820_(fileLocation.m_135827_() + ":" + path);
    }

    /**
     * Consulta a temperatura de um bioma pelo seu ID.
     *
     * @param biomeId ID do bioma (ex: "minecraft:plains")
     * @return Optional contendo a temperatura, ou empty se não definida via JSON
     */
    public Optional<BiomeTemperature> getTemperature(ResourceLocation biomeId) {
        // This reads only datapack entries and does no fallback inference.
        return Optional.ofNullable(temperatures.get(biomeId));
    }

    /**
     * Retorna a temperatura configurada na datapack para um bioma, ou
     * infere uma temperatura baseada nos valores nativos climáticos.
     *
     * @param biomeHolder Holder do bioma sendo consultado
     * @return Temperatura disponível ou inferida
     */
    public BiomeTemperature getTemperatureOrDefault(Holder<Biome> biomeHolder) {
        if (biomeHolder == null) {
            // A null holder falls back to fixed inputs for BiomeTemperatureFallback.infer instead
            // of throwing.
            return BiomeTemperatureFallback.infer(0.8F, 0.4F);
        }

        // Tentar buscar pelo ID registrado na datapack primeiro
        ResourceLocation biomeId = biomeHolder.m_203543_()
                .map(ResourceKey::m_135782_)
                .orElse(null);

        // A holder that yields no key leaves biomeId null, so the map is skipped and inference
        // runs directly.
        if (biomeId != null) {
            BiomeTemperature tempFromMap = temperatures.get(biomeId);
            if (tempFromMap != null) {
                return tempFromMap;
            }
        }

        // Se falhar, infere o valor baseado na climatologia nativa do bioma original
        return BiomeTemperatureFallback.infer(biomeHolder.m_203334_());
    }

    /**
     * Retorna a temperatura configurada de um bioma, ou infere uma temperatura
     * baseada nos valores nativos do bioma se não houver configuração JSON.
     *
     * @param biome   O bioma sendo consultado
     * @param biomeId ID do bioma, ou Nulo se inline
     * @return Temperatura disponível ou inferida
     */
    public BiomeTemperature getTemperatureOrDefault(Biome biome, @Nullable ResourceLocation biomeId) {
        // A null biomeId skips the map, and biome is passed to inference as given.
        if (biomeId != null) {
            BiomeTemperature tempFromMap = temperatures.get(biomeId);
            if (tempFromMap != null) {
                return tempFromMap;
            }
        }

        return BiomeTemperatureFallback.infer(biome);
    }

    /**
     * Retorna todas as temperaturas de biomas carregadas.
     *
     * @return Mapa imutável de ResourceLocation → BiomeTemperature
     */
    public Map<ResourceLocation, BiomeTemperature> getAllTemperatures() {
        // The returned map is unmodifiable and is the snapshot from the last reload; a later
        // reload replaces the field, not this map.
        return temperatures;
    }

    // Ponto de entrada do reload listener, delegado para apply
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> resources, ResourceManager manager, ProfilerFiller filler) {
        // All reload work lives in apply; this override only forwards its arguments.
        apply(resources, manager, filler);
    }
}
