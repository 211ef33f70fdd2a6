// Stand-in for Minecraft 1.20.1: the vanilla items the mod names plus the items of the vanilla blocks.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers five named items, plus a block item for each block in a fixed array, with the Forge
 * item registry; vanilla Items declares every item of the game.
 */
public final class Items {
    private Items() {}

    public static final Item AIR = register("air", new BlockItem(Blocks.f_50016_, new Item.Properties()));
    public static final Item f_42000_ = register("torch",
            new StandingAndWallBlockItem(Blocks.f_50081_, Blocks.f_50082_, new Item.Properties(), Direction.DOWN));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42409_ = register("flint_and_steel", new Item(new Item.Properties().durability(64)));
    public static final Item f_42452_ = register("snowball", new Item(new Item.Properties().m_41487_(16)));

    static {
        Block[] withItems = {
                Blocks.STONE, Blocks.COBBLESTONE, Blocks.f_50440_, Blocks.f_50493_, Blocks.COARSE_DIRT, Blocks.f_50599_,
                Blocks.f_50195_, Blocks.f_152549_, Blocks.f_220864_, Blocks.f_220834_, Blocks.SAND, Blocks.f_50093_,
                Blocks.OAK_LOG, Blocks.OAK_PLANKS, Blocks.OAK_LEAVES, Blocks.WHITE_WOOL, Blocks.f_50335_,
                Blocks.f_50034_, Blocks.f_50035_, Blocks.f_50036_, Blocks.f_50058_, Blocks.WHITE_STAINED_GLASS,
                Blocks.f_152498_, Blocks.GLASS_PANE, Blocks.IRON_BARS, Blocks.f_50094_, Blocks.f_50619_,
                Blocks.f_50620_, Blocks.f_50683_, Blocks.f_50684_};
        for (Block block : withItems) {
            register(ForgeRegistries.BLOCKS.getKey(block).m_135815_(), new BlockItem(block, new Item.Properties()));
        }
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
