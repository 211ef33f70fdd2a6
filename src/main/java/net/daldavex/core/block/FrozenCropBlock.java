/*
 * Defines a bush-type crop block with a fixed shape that accepts more kinds of ground than the
 * BushBlock default. It decides its drops with a random roll each time drops are requested.
 */
package net.daldavex.core.block;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Cultivo Congelado.
 *
 * Puede colocarse sobre farmland o bloques de tierra.
 * Misma hitbox de tallo pequeno que WitheredCropBlock.
 *
 * Loot:
 *  - 60%  : 1 item
 *  - 40%  : nada
 */
public class FrozenCropBlock extends BushBlock {

    /**
     * Constant returned for every state; its box arguments are the same as
     * WitheredCropBlock.SHAPE.
     */
    public static final VoxelShape SHAPE = Block.m_49796_(2, 0, 2, 14, 10, 14);

    public FrozenCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    /** Se puede plantar sobre farmland o cualquier bloque de tierra. */
    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        // Accepts the given state if it is Blocks.f_50093_, carries the BlockTags.f_144274_ tag,
        // or passes the BushBlock check; the tests short-circuit in that order.
        return state.m_60713_(Blocks.f_50093_)    // farmland
            || state.m_204336_(BlockTags.f_144274_) // dirt-like
            || super.m_6266_(state, level, pos);
    }

    /**
     * Loot probabilistico.
     * 60% → 1 item
     * 40% → nada
     */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // nextFloat gives a value in [0, 1), so a roll of 0.59 yields one stack and a roll of 0.60
        // yields an empty list; about 60% of calls drop an item.
        float roll = ThreadLocalRandom.current().nextFloat(); // [0.0, 1.0)
        if (roll < 0.60f) {
            return List.of(new ItemStack(Items.f_42452_));
        }
        return Collections.emptyList();
    }
}
