/*
 * Classifies the space above a block position by scanning upward for the first ceiling block; for
 * a glass ceiling it also checks three floor positions for organic soil to choose GREENHOUSE or
 * SOLARIUM. detect wraps performDetection in a static cache that all callers share, keyed by the
 * packed position, and reuses a result for less than CACHE_TTL_TICKS of game time within the same
 * dimension. classifyRoof and determineType apply the same decision order to flags that are
 * already known, without reading a level.
 */
package net.daldavex.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.daldavex.core.modifier.SolarRadiationModifier;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

public final class EnclosureTypeDetector {

    public static final int MAX_ROOF_CHECK_HEIGHT = 16;
    /**
     * An entry stored at game time 100 is reused through tick 119 and recomputed at 120; because
     * of Math.abs, a clock that reads up to 19 ticks earlier also hits.
     */
    public static final long CACHE_TTL_TICKS = 20L;
    /**
     * The cache is cleared entirely, not trimmed, once it holds more than this many entries; since
     * the check runs before put, it can reach MAX_CACHE_SIZE + 1 entries.
     */
    public static final int MAX_CACHE_SIZE = 2048;

    private EnclosureTypeDetector() {}

    public static boolean isOrganicSoil(BlockState state) {
        if (state == null) return false;
        // True for the tag checked first or for any of the seven listed blocks.
        return state.m_204336_(BlockTags.f_144274_)
                || state.m_60713_(Blocks.f_50093_)
                || state.m_60713_(Blocks.f_50440_)
                || state.m_60713_(Blocks.f_220864_)
                || state.m_60713_(Blocks.f_50599_)
                || state.m_60713_(Blocks.f_50195_)
                || state.m_60713_(Blocks.f_152549_)
                || state.m_60713_(Blocks.f_220834_);
    }

    public static boolean checkOrganicFloorLevels(boolean targetIsOrganic, boolean below1IsOrganic, boolean below2IsOrganic) {
        return targetIsOrganic || below1IsOrganic || below2IsOrganic;
    }

    /**
     * Reads pos and the positions given by m_6625_(1) and m_6625_(2) before combining them, so all
     * three reads always happen; any one organic block is enough.
     */
    public static boolean hasOrganicFloor(Level level, BlockPos pos) {
        if (level == null || pos == null) return false;
        boolean targetOrganic = isOrganicSoil(level.m_8055_(pos));
        boolean below1Organic = isOrganicSoil(level.m_8055_(pos.m_6625_(1)));
        boolean below2Organic = isOrganicSoil(level.m_8055_(pos.m_6625_(2)));
        return checkOrganicFloorLevels(targetOrganic, below1Organic, below2Organic);
    }

    public static boolean isGlass(BlockState state) {
        if (state == null) return false;
        // Any one match counts: the single block, three block classes, SolarRadiationModifier's
        // own test, or the two Forge tags.
        return state.m_60713_(Blocks.f_50058_) ||
                state.m_60734_() instanceof GlassBlock ||
                state.m_60734_() instanceof StainedGlassBlock ||
                state.m_60734_() instanceof IronBarsBlock ||
                SolarRadiationModifier.isGlass(state) ||
                state.m_204336_(Tags.Blocks.GLASS) ||
                state.m_204336_(Tags.Blocks.GLASS_PANES);
    }

    public record CacheEntry(ResourceKey<Level> dimension, EnclosureType type, long gameTime) {}
    /**
     * Keyed only by position, so the same coordinates in two dimensions share one slot: a lookup
     * from the other dimension misses and its result overwrites the entry.
     */
    private static final Map<Long, CacheEntry> ENCLOSURE_CACHE = new ConcurrentHashMap<>();

    public static void clearCache() {
        ENCLOSURE_CACHE.clear();
    }

    public static int getCacheSize() {
        return ENCLOSURE_CACHE.size();
    }

    public static EnclosureType detect(Level level, BlockPos pos) {
        if (level == null || pos == null) return EnclosureType.OPEN;

        long packedPos = pos.m_121878_();
        ResourceKey<Level> dim = level.m_46472_();
        long gameTime = level.m_46467_();

        CacheEntry cached = ENCLOSURE_CACHE.get(packedPos);
        if (cached != null && dim.equals(cached.dimension())) {
            if (Math.abs(gameTime - cached.gameTime()) < CACHE_TTL_TICKS) {
                return cached.type();
            }
        }

        EnclosureType detectedType = performDetection(level, pos);

        if (ENCLOSURE_CACHE.size() > MAX_CACHE_SIZE) {
            ENCLOSURE_CACHE.clear();
        }
        ENCLOSURE_CACHE.put(packedPos, new CacheEntry(dim, detectedType, gameTime));

        return detectedType;
    }

    public static EnclosureType performDetection(Level level, BlockPos pos) {
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        int maxY = Math.min(level.m_151558_(), pos.m_123342_() + MAX_ROOF_CHECK_HEIGHT);

        // Scans from one above pos up to maxY inclusive, e.g. pos at y=70 checks y=71..86 unless
        // the level's bound is lower; the first block that matches a rule decides, and blocks
        // matching none are passed over.
        for (int y = pos.m_123342_() + 1; y <= maxY; y++) {
            checkPos.m_142448_(y);
            BlockState state = level.m_8055_(checkPos);

            if (!state.m_60795_()) {
                // This test runs before the glass test, so a block in this tag yields CANOPY even
                // if isGlass would also accept it.
                if (state.m_204336_(BlockTags.f_13035_)) {
                    return EnclosureType.CANOPY;
                }

                if (isGlass(state)) {
                    boolean hasOrganic = hasOrganicFloor(level, pos);
                    return hasOrganic ? EnclosureType.GREENHOUSE : EnclosureType.SOLARIUM;
                }

                if (state.m_60804_(level, checkPos) || state.m_60815_() || state.m_280555_()) {
                    return EnclosureType.ISOLATED;
                }
            }
        }
        return EnclosureType.OPEN;
    }

    /**
     * Follows performDetection's order for one ceiling block: a ceiling that is none of leaves,
     * glass or solid gives OPEN, whereas determineType treats every non-glass ceiling as ISOLATED.
     */
    public static EnclosureType classifyRoof(
            boolean hasCeiling, boolean isLeaves, boolean isGlass,
            boolean isSolid, boolean hasOrganicFloor) {

        if (!hasCeiling) return EnclosureType.OPEN;
        if (isLeaves) return EnclosureType.CANOPY;
        if (isGlass) return hasOrganicFloor ? EnclosureType.GREENHOUSE : EnclosureType.SOLARIUM;
        if (isSolid) return EnclosureType.ISOLATED;

        return EnclosureType.OPEN;
    }

    public static EnclosureType determineType(boolean hasCeiling, boolean isGlassCeiling, boolean hasOrganicFloor) {
        if (!hasCeiling) return EnclosureType.OPEN;
        if (isGlassCeiling) {
            return hasOrganicFloor ? EnclosureType.GREENHOUSE : EnclosureType.SOLARIUM;
        }
        return EnclosureType.ISOLATED;
    }
}
