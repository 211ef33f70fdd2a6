// Stand-in for Minecraft 1.20.1: stained glass (colour not modelled).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class StainedGlassBlock extends AbstractGlassBlock {
    /**
     * No DyeColor argument, unlike Minecraft.
     */
    public StainedGlassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
