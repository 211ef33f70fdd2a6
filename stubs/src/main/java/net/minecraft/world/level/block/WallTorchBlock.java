// Stand-in for Minecraft 1.20.1: a torch on a wall, FACING away from the wall.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WallTorchBlock extends TorchBlock {
    public static final DirectionProperty f_58119_ = BlockStateProperties.HORIZONTAL_FACING;
    private static final VoxelShape NORTH = Block.m_49796_(5.5, 3, 11, 10.5, 13, 16);
    private static final VoxelShape SOUTH = Block.m_49796_(5.5, 3, 0, 10.5, 13, 5);
    private static final VoxelShape WEST = Block.m_49796_(11, 3, 5.5, 16, 13, 10.5);
    private static final VoxelShape EAST = Block.m_49796_(0, 3, 5.5, 5, 13, 10.5);

    public WallTorchBlock(BlockBehaviour.Properties properties, ParticleOptions flameParticle) {
        super(properties, flameParticle);
        m_49959_(stateDefinition.any().m_61124_(f_58119_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(f_58119_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction facing = state.m_61143_(f_58119_);
        if (facing == Direction.SOUTH) return SOUTH;
        if (facing == Direction.WEST) return WEST;
        if (facing == Direction.EAST) return EAST;
        return NORTH;
    }
}
