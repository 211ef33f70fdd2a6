// Stand-in for Minecraft 1.20.1 / Forge 47: which render layer each block uses (recorded only).
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ItemBlockRenderTypes {
    public static final Map<Block, RenderType> LAYERS = new ConcurrentHashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        LAYERS.put(block, type);
    }

    /** Layer of the block, solid when none was set. */
    public static RenderType getRenderLayer(Block block) {
        return LAYERS.getOrDefault(block, RenderType.solid());
    }
}
