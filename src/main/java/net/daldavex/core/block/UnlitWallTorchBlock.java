/*
 * Wall-mounted unlit torch that, when a player uses one of two particular items on it, compares
 * the oxygen level from AmbientAPI at its position with
 * OxygenCombustionHandler.CRITICAL_OXYGEN_THRESHOLD. At or above the threshold it becomes
 * Blocks.f_50082_ with the same f_58119_ value and plays a sound and particles. Below the
 * threshold it stays unlit and plays a different sound and particle type. Both outcomes place
 * their particles at the same facing-based offset.
 */
package net.daldavex.core.block;

import net.daldavex.api.AmbientAPI;
import net.daldavex.core.handler.OxygenCombustionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Antorcha Apagada de pared (Wall Unlit Torch).
 * Identica a UnlitTorchBlock pero para superficies verticales.
 * Se convierte en Blocks.WALL_TORCH manteniendo la misma orientacion FACING.
 */
public class UnlitWallTorchBlock extends WallTorchBlock {

    public UnlitWallTorchBlock(BlockBehaviour.Properties properties) {
        super(properties, ParticleTypes.f_123762_);
    }

    /** Apagada: no emite particulas ambientales. */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        boolean isIgniter = held.m_150930_(Items.f_42409_) || held.m_150930_(Items.f_42000_);

        if (!isIgniter) {
            return super.m_6227_(state, level, pos, player, hand, hit);
        }

        // When m_5776_ is true the call reports SUCCESS without reading oxygen or changing the
        // block, so the block change and effects happen only when it is false.
        if (level.m_5776_()) return InteractionResult.SUCCESS;

        // Facing is read before the block is replaced, because both the new state and the particle
        // position depend on it.
        Direction facing = state.m_61143_(f_58119_);
        float oxygenLevel = AmbientAPI.getOxygenLevel(level, pos);

        if (oxygenLevel >= OxygenCombustionHandler.CRITICAL_OXYGEN_THRESHOLD) {
            // Preservar la orientacion FACING al convertir a antorcha encendida.
            level.m_7731_(pos, Blocks.f_50082_.m_49966_().m_61124_(f_58119_, facing), 3);
            level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0f, 1.0f);

            if (level instanceof ServerLevel serverLevel) {
                Direction opposite = facing.m_122424_();
                // Particles sit 0.27 blocks along opposite from the centre and 0.92 above the
                // base. For example, when opposite's first component is 1 and the other is 0, ox =
                // x + 0.77 and oz = z + 0.5.
                double ox = pos.m_123341_() + 0.5 + 0.27 * opposite.m_122429_();
                double oy = pos.m_123342_() + 0.7 + 0.22;
                double oz = pos.m_123343_() + 0.5 + 0.27 * opposite.m_122431_();
                serverLevel.m_8767_(ParticleTypes.f_123744_, ox, oy, oz, 5, 0.05, 0.05, 0.05, 0.02);
            }

            // Only the Items.f_42409_ stack is damaged, and the callback passed to m_41622_ calls
            // m_21190_ with the hand that was used.
            if (!player.m_7500_() && held.m_150930_(Items.f_42409_)) {
                held.m_41622_(1, player, p -> p.m_21190_(hand));
            }

            return InteractionResult.SUCCESS;
        }

        // Oxigeno insuficiente: intento fallido
        level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8f, 1.2f);

        if (level instanceof ServerLevel serverLevel) {
            Direction opposite = facing.m_122424_();
            double ox = pos.m_123341_() + 0.5 + 0.27 * opposite.m_122429_();
            double oy = pos.m_123342_() + 0.7 + 0.22;
            double oz = pos.m_123343_() + 0.5 + 0.27 * opposite.m_122431_();
            serverLevel.m_8767_(ParticleTypes.f_123762_, ox, oy, oz, 8, 0.1, 0.1, 0.1, 0.02);
        }

        return InteractionResult.CONSUME;
    }

    @Override
    public String m_7705_() {
        // Uses the id of the object returned by m_5456_ rather than an id of this block's own.
        return this.m_5456_().m_5524_(); // Comparte la clave de traduccion de la antorcha "unlit_torch".
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Pick-block returns the shared UNLIT_TORCH_ITEM, since the wall block has no item of its
        // own.
        return new ItemStack(AmbientBlocks.UNLIT_TORCH_ITEM.get());
    }
}
