// Stand-in for Minecraft 1.20.1: read access to blocks, biomes, light and heightmaps.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    /** getBiome */
    Holder<Biome> m_204166_(BlockPos pos);

    /** hasChunkAt (every chunk of the stand-in world is loaded) */
    boolean m_46805_(BlockPos pos);

    /** getHeight: first Y above the highest block matching the heightmap type. */
    int m_6924_(Heightmap.Types type, int x, int z);

    /** getBrightness */
    int m_45517_(LightLayer layer, BlockPos pos);

    /** canSeeSky: full sky light at the position. */
    default boolean m_45527_(BlockPos pos) {
        return m_45517_(LightLayer.SKY, pos) >= 15;
    }

    /** isClientSide */
    boolean m_5776_();

    /** dimensionType */
    DimensionType m_6042_();
}
