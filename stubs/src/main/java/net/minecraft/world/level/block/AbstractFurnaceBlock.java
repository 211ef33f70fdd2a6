// Stand-in for Minecraft 1.20.1: furnace, smoker and blast furnace (LIT while smelting).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Only LIT is defined, default false; vanilla also defines FACING.
 */
public abstract class AbstractFurnaceBlock extends Block {
    public static final BooleanProperty f_48684_ = BlockStateProperties.LIT;

    protected AbstractFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(stateDefinition.any().m_61124_(f_48684_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(f_48684_);
    }
}
