// Stand-in for Minecraft 1.20.1: dimension properties (sky light, ceiling, heat, build range).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_, boolean hasCeiling, boolean ultraWarm, boolean natural, int minY, int height) {
    public static final DimensionType OVERWORLD = new DimensionType(true, false, false, true, -64, 384);
    public static final DimensionType NETHER = new DimensionType(false, true, true, false, 0, 256);
}
