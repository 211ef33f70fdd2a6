// Stand-in for Minecraft 1.20.1: the item form of a block.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    /** Shares the block's translation key. */
    @Override
    public String m_5524_() { return block.m_7705_(); }

    /** Called on registration: maps the block(s) to this item. */
    public void registerBlocks(Map<Block, Item> map, Item item) {
        map.put(block, item);
    }
}
