// Stand-in for Forge 47: Forge's common tags the mod checks.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class Tags {
    private Tags() {}

    public static final class Blocks {
        private Blocks() {}

        public static final TagKey<Block> GLASS = create("glass");
        public static final TagKey<Block> GLASS_PANES = create("glass_panes");

        static {
            // Contents are fixed in code here; in Forge, data packs fill tags on data load.
            GLASS.add(net.minecraft.world.level.block.Blocks.f_50058_, net.minecraft.world.level.block.Blocks.f_152498_,
                    net.minecraft.world.level.block.Blocks.WHITE_STAINED_GLASS);
            GLASS_PANES.add(net.minecraft.world.level.block.Blocks.GLASS_PANE);
        }

        private static TagKey<Block> create(String path) {
            return TagKey.create(new ResourceLocation("minecraft", "block"), new ResourceLocation("forge", path));
        }
    }
}
