// Stand-in for Minecraft 1.20.1: biome climate (temperature, downfall, precipitation) and a table of vanilla biomes.
package net.minecraft.world.level.biome;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps its own static table of biome holders keyed by id, filled when the class loads and read by
 * get, byName and ids; in vanilla Minecraft, biomes come from data-driven registries and Biome has
 * no such table.
 */
public class Biome {
    public static final ResourceLocation REGISTRY = new ResourceLocation("minecraft", "worldgen/biome");
    private static final Map<ResourceLocation, Holder<Biome>> BY_ID = new LinkedHashMap<>();

    static {
        // id, base temperature, downfall, has precipitation (vanilla 1.20.1 values)
        Object[][] table = {
                {"plains", 0.8f, 0.4f, true}, {"sunflower_plains", 0.8f, 0.4f, true},
                {"snowy_plains", 0.0f, 0.5f, true}, {"ice_spikes", 0.0f, 0.5f, true},
                {"desert", 2.0f, 0.0f, false}, {"swamp", 0.8f, 0.9f, true}, {"mangrove_swamp", 0.8f, 0.9f, true},
                {"forest", 0.7f, 0.8f, true}, {"flower_forest", 0.7f, 0.8f, true}, {"birch_forest", 0.6f, 0.6f, true},
                {"old_growth_birch_forest", 0.6f, 0.6f, true}, {"dark_forest", 0.7f, 0.8f, true},
                {"taiga", 0.25f, 0.8f, true}, {"snowy_taiga", -0.5f, 0.4f, true},
                {"old_growth_pine_taiga", 0.3f, 0.8f, true}, {"old_growth_spruce_taiga", 0.25f, 0.8f, true},
                {"savanna", 2.0f, 0.0f, false}, {"savanna_plateau", 2.0f, 0.0f, false}, {"windswept_savanna", 2.0f, 0.0f, false},
                {"windswept_hills", 0.2f, 0.3f, true}, {"windswept_gravelly_hills", 0.2f, 0.3f, true},
                {"windswept_forest", 0.2f, 0.3f, true},
                {"jungle", 0.95f, 0.9f, true}, {"sparse_jungle", 0.95f, 0.8f, true}, {"bamboo_jungle", 0.95f, 0.9f, true},
                {"badlands", 2.0f, 0.0f, false}, {"eroded_badlands", 2.0f, 0.0f, false}, {"wooded_badlands", 2.0f, 0.0f, false},
                {"meadow", 0.5f, 0.8f, true}, {"cherry_grove", 0.5f, 0.8f, true}, {"grove", -0.2f, 0.8f, true},
                {"snowy_slopes", -0.3f, 0.9f, true}, {"frozen_peaks", -0.7f, 0.9f, true}, {"jagged_peaks", -0.7f, 0.9f, true},
                {"stony_peaks", 1.0f, 0.3f, true},
                {"river", 0.5f, 0.5f, true}, {"frozen_river", 0.0f, 0.5f, true},
                {"beach", 0.8f, 0.4f, true}, {"snowy_beach", 0.05f, 0.3f, true}, {"stony_shore", 0.2f, 0.3f, true},
                {"ocean", 0.5f, 0.5f, true}, {"deep_ocean", 0.5f, 0.5f, true}, {"warm_ocean", 0.5f, 0.5f, true},
                {"lukewarm_ocean", 0.5f, 0.5f, true}, {"deep_lukewarm_ocean", 0.5f, 0.5f, true},
                {"cold_ocean", 0.5f, 0.5f, true}, {"deep_cold_ocean", 0.5f, 0.5f, true},
                {"frozen_ocean", 0.0f, 0.5f, true}, {"deep_frozen_ocean", 0.5f, 0.5f, true},
                {"mushroom_fields", 0.9f, 1.0f, true},
                {"dripstone_caves", 0.8f, 0.4f, true}, {"lush_caves", 0.5f, 0.5f, true}, {"deep_dark", 0.8f, 0.4f, true},
                {"nether_wastes", 2.0f, 0.0f, false}, {"soul_sand_valley", 2.0f, 0.0f, false},
                {"crimson_forest", 2.0f, 0.0f, false}, {"warped_forest", 2.0f, 0.0f, false},
                {"basalt_deltas", 2.0f, 0.0f, false},
                {"the_end", 0.5f, 0.5f, false}, {"end_highlands", 0.5f, 0.5f, false}, {"end_midlands", 0.5f, 0.5f, false},
                {"small_end_islands", 0.5f, 0.5f, false}, {"end_barrens", 0.5f, 0.5f, false}, {"the_void", 0.5f, 0.5f, false},
        };
        for (Object[] row : table) {
            register(new ResourceLocation("minecraft", (String) row[0]),
                    new Biome(new ClimateSettings((Boolean) row[3], (Float) row[1], (Float) row[2])));
        }
    }

    private final ClimateSettings climate;

    public Biome(ClimateSettings climate) {
        this.climate = climate;
    }

    /** getBaseTemperature */
    public float m_47554_() { return climate.temperature(); }

    /** Forge: climate after biome modifiers (none in the stand-in). */
    public ClimateSettings getModifiedClimateSettings() { return climate; }

    public boolean hasPrecipitation() { return climate.hasPrecipitation(); }

    /** Temperature at a position: base, cooled above y=80 (no noise in the stand-in). */
    public float getTemperature(BlockPos pos) {
        // Only the base temperature and the height cooling apply here, because this stub's climate
        // record has no temperature modifier; vanilla applies the biome's modifier (for example
        // for frozen oceans) before cooling.
        float t = m_47554_();
        return pos.m_123342_() > 80 ? t - (pos.m_123342_() - 80) * 0.05f / 40.0f : t;
    }

    public boolean coldEnoughToSnow(BlockPos pos) { return getTemperature(pos) < 0.15f; }

    public Precipitation getPrecipitationAt(BlockPos pos) {
        if (!hasPrecipitation()) return Precipitation.NONE;
        return coldEnoughToSnow(pos) ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public static ResourceKey<Biome> key(ResourceLocation id) { return ResourceKey.create(REGISTRY, id); }

    public static Holder<Biome> register(ResourceLocation id, Biome biome) {
        Holder<Biome> holder = Holder.reference(key(id), biome);
        BY_ID.put(id, holder);
        return holder;
    }

    @Nullable
    public static Holder<Biome> get(ResourceLocation id) { return BY_ID.get(id); }

    @Nullable
    public static Holder<Biome> get(ResourceKey<Biome> key) { return BY_ID.get(key.m_135782_()); }

    /** "plains" or "minecraft:plains"; null when unknown. */
    @Nullable
    public static Holder<Biome> byName(String name) {
        ResourceLocation id = ResourceLocation.m_135820_(name);
        return id == null ? null : BY_ID.get(id);
    }

    public static Set<ResourceLocation> ids() { return Collections.unmodifiableSet(BY_ID.keySet()); }

    public enum Precipitation { NONE, RAIN, SNOW }

    /** f_47683_ is the downfall component. */
    public record ClimateSettings(boolean hasPrecipitation, float temperature, float f_47683_) {}
}
