// Stand-in for Forge 47: the block and item registries (vanilla entries load on first lookup).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ForgeRegistries {
    private ForgeRegistries() {}

    private static boolean bootstrapped;

    public static final IForgeRegistry<Block> BLOCKS =
            new ForgeRegistry<>(new ResourceLocation("minecraft", "block"), ForgeRegistries::bootstrap, (id, b) -> {});
    public static final IForgeRegistry<Item> ITEMS =
            new ForgeRegistry<>(new ResourceLocation("minecraft", "item"), ForgeRegistries::bootstrap, (id, item) -> {
                if (item instanceof BlockItem blockItem) blockItem.registerBlocks(Item.BY_BLOCK, item);
            });

    /** Makes sure the vanilla blocks and items are registered. */
    public static void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        Blocks.f_50016_.hashCode();
        Items.AIR.hashCode();
    }
}
