// Stand-in for Minecraft 1.20.1: block tags the mod checks, with vanilla-like contents.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    private BlockTags() {}

    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> f_13049_ = create("impermeable");
    public static final TagKey<Block> f_13089_ = create("wool");
    public static final TagKey<Block> f_13090_ = create("planks");
    public static final TagKey<Block> f_144274_ = create("dirt");

    static {
        // The members here are fixed; vanilla fills tags from data packs on reload.
        f_13035_.add(Blocks.OAK_LEAVES);
        f_13049_.add(Blocks.f_50058_, Blocks.f_152498_, Blocks.WHITE_STAINED_GLASS);
        f_13089_.add(Blocks.WHITE_WOOL);
        f_13090_.add(Blocks.OAK_PLANKS);
        f_144274_.add(Blocks.f_50493_, Blocks.f_50440_, Blocks.f_50599_, Blocks.COARSE_DIRT, Blocks.f_50195_,
                Blocks.f_152549_, Blocks.f_220864_, Blocks.f_220834_);
    }

    private static TagKey<Block> create(String path) {
        return TagKey.create(new ResourceLocation("minecraft", "block"), new ResourceLocation("minecraft", path));
    }
}
