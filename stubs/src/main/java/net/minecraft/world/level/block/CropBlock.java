// Stand-in for Minecraft 1.20.1: a crop with AGE 0..7 that grows on random ticks (Forge crop-grow events).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

public class CropBlock extends BushBlock {
    public static final int MAX_AGE = 7;
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;
    /** Growth chance per random tick when no listener decides (1 in GROWTH_CHANCE). */
    public static final int GROWTH_CHANCE = 3;

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60713_(Blocks.f_50093_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.m_49796_(0, 0, 0, 16, 2 + 2 * m_52305_(state), 16);
    }

    public int getMaxAge() { return MAX_AGE; }

    public int m_52305_(BlockState state) { return state.m_61143_(AGE); }

    public BlockState m_52289_(int age) { return m_49966_().m_61124_(AGE, age); }

    public boolean m_52307_(BlockState state) { return m_52305_(state) >= getMaxAge(); }

    @Override
    public boolean isRandomlyTicking(BlockState state) { return !m_52307_(state); }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = m_52305_(state);
        if (age >= getMaxAge()) return;
        // Fixed 1-in-3 odds with no light check; Minecraft needs brightness 9 and derives odds
        // from nearby farmland.
        boolean chance = random.m_188503_(GROWTH_CHANCE) == 0;
        BlockEvent.CropGrowEvent.Pre pre = new BlockEvent.CropGrowEvent.Pre(level, pos, state);
        MinecraftForge.EVENT_BUS.post(pre);
        Event.Result result = pre.getResult();
        if (result == Event.Result.ALLOW || (result == Event.Result.DEFAULT && chance)) {
            BlockState grown = m_52289_(age + 1);
            level.m_7731_(pos, grown, 2);
            MinecraftForge.EVENT_BUS.post(new BlockEvent.CropGrowEvent.Post(level, pos, state, level.m_8055_(pos)));
        }
    }
}
