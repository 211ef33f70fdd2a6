// Stand-in for Minecraft 1.20.1 / Forge 47: which render layer each block uses (not recorded).
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    /**
     * Ignored here; Minecraft records the layer.
     */
    public static void setRenderLayer(Block block, RenderType type) {
    }
}
