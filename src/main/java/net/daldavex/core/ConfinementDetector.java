/*
 * Decides whether a position is a confined pocket by chaining cheap checks in order: ventilation
 * first, then sky light, then a ceiling scan and finally wall scans in every direction. Any failed
 * check ends the chain with false. A separate box count tells wide caves apart from small pockets.
 * The boolean-only overloads repeat the same rule from values the caller has already gathered.
 */
package net.daldavex.core;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;

public final class ConfinementDetector {

    /**
     * Scan limits: walls are searched up to 8 blocks away and the ceiling up to 10 blocks up. A
     * sky light of 0 is the most that still counts as confined.
     */
    public static final int MAX_WALL_CHECK_DISTANCE = 8;
    public static final int MAX_CEILING_CHECK_HEIGHT = 10;
    public static final int MAX_SKY_LIGHT = 0;

    public static final int WIDE_CAVE_AIR_VOLUME_THRESHOLD = 200;

    private ConfinementDetector() {}

    public static boolean hasNaturalVentilation(Level level, BlockPos pos) {
        // Null inputs count as ventilated. isConfined checks for null first, so it returns false
        // for them.
        if (level == null || pos == null) return true;
        return level.m_45527_(pos) ||
                level.m_45517_(LightLayer.SKY, pos) > 0;
    }

    public static boolean isConfined(Level level, BlockPos pos) {
        if (level == null || pos == null) return false;
        // A position is ventilated when either level check passes, including any sky light above
        // 0.
        if (hasNaturalVentilation(level, pos)) return false;

        int skyLight = level.m_45517_(LightLayer.SKY, pos);
        if (skyLight > MAX_SKY_LIGHT) return false;

        if (!hasSolidCeiling(level, pos, MAX_CEILING_CHECK_HEIGHT)) return false;

        return isEnclosedByWalls(level, pos, MAX_WALL_CHECK_DISTANCE);
    }

    public static boolean hasSolidCeiling(Level level, BlockPos pos, int maxDistance) {
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
        // The scan is capped at the value the level returns, so near that limit fewer blocks are
        // checked. If the cap is below pos.y + 1, the loop never runs and there is no ceiling.
        int maxY = Math.min(level.m_151558_(), pos.m_123342_() + maxDistance);

        for (int y = pos.m_123342_() + 1; y <= maxY; y++) {
            checkPos.m_122178_(pos.m_123341_(), y, pos.m_123343_());
            if (!level.m_46805_(checkPos)) return true;
            BlockState state = level.m_8055_(checkPos);
            // A position that fails the first level check counts as a ceiling, as does any block
            // state that passes one of these three state tests.
            if (state.m_60815_() || state.m_280555_() || state.m_60804_(level, checkPos)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEnclosedByWalls(Level level, BlockPos pos, int maxDistance) {
        if (level == null || pos == null) return false;

        // Direction.values() holds all six directions, including up and down, and every one must
        // hit a boundary. The first open direction stops the loop.
        for (Direction direction : Direction.values()) {
            if (!hasSolidBoundaryInDirection(level, pos, direction, maxDistance)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasSolidBoundaryInDirection(Level level, BlockPos pos, Direction direction, int maxDistance) {
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();

        // Walks outward one block per step. With maxDistance 8, eight open positions in a row give
        // false.
        for (int step = 1; step <= maxDistance; step++) {
            checkPos.m_122154_(
                    pos,
                    direction.m_122429_() * step,
                    direction.m_122430_() * step,
                    direction.m_122431_() * step
            );

            // A position that fails either level check is treated as a wall, so the scan does not
            // look past it.
            if (!level.m_46739_(checkPos)) {
                return true;
            }

            if (!level.m_46805_(checkPos)) {
                return true;
            }

            BlockState state = level.m_8055_(checkPos);
            if (state.m_60815_() || state.m_280555_() || state.m_60804_(level, checkPos)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWideCave(Level level, BlockPos pos) {
        if (level == null || pos == null) return false;
        return hasWideAirVolume(level, pos, WIDE_CAVE_AIR_VOLUME_THRESHOLD);
    }

    public static boolean hasWideAirVolume(Level level, BlockPos center, int threshold) {
        if (level == null || center == null) return false;
        int airCount = 0;
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();

        // The box spans 9 × 11 × 11 = 1089 positions. With the threshold at 200, a cave needs at
        // least 201 counted positions, and the count stops as soon as it passes the threshold.
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -5; dx <= 5; dx++) {
                for (int dz = -5; dz <= 5; dz++) {
                    checkPos.m_122178_(
                            center.m_123341_() + dx,
                            center.m_123342_() + dy,
                            center.m_123343_() + dz
                    );
                    if (level.m_46805_(checkPos) && level.m_8055_(checkPos).m_60795_()) {
                        airCount++;
                        if (airCount > threshold) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same strict comparison on a count the caller already has, so 200 gives false and
     * 201 gives true.
     */
    public static boolean hasWideAirVolume(int airCount) {
        return airCount > WIDE_CAVE_AIR_VOLUME_THRESHOLD;
    }

    /**
     * Follows the same rule as the level-based isConfined without the wall check; the next
     * overload adds that check.
     */
    public static boolean isConfined(boolean canSeeSky, int skyLight, boolean hasCeiling) {
        return !canSeeSky &&
                skyLight <= MAX_SKY_LIGHT &&
                hasCeiling;
    }

    public static boolean isConfined(boolean canSeeSky, int skyLight, boolean hasCeiling, boolean enclosedWalls) {
        return !canSeeSky &&
                skyLight <= MAX_SKY_LIGHT &&
                hasCeiling &&
                enclosedWalls;
    }
}
