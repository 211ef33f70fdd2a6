package net.daldavex.core.block;

import net.daldavex.api.AmbientAPI;
import net.daldavex.core.handler.OxygenCombustionHandler;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Antorcha Apagada (Unlit Torch).
 *
 * Interaccion:
 *  - Usar un encendedor sobre la antorcha la convierte en Blocks.TORCH si el
 *    nivel de oxigeno en la posicion es al menos 13.5.
 *  - Con menos oxigeno solo suena un chasquido y sale humo; la antorcha sigue apagada.
 */
public class UnlitTorchBlock extends TorchBlock {

    /**
     * The particle type goes to the parent, but the empty m_214162_ below means this block shows
     * no idle particles.
     */
    public UnlitTorchBlock(BlockBehaviour.Properties properties) {
        super(properties, ParticleTypes.f_123762_);
    }

    /** Apagada: no emite particulas ambientales. */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    // ----------------------------------------------------------------
    // Interaccion manual: un encendedor en la mano usada enciende la antorcha.
    // ----------------------------------------------------------------

    @Override
    public InteractionResult m_6227_(
            BlockState state, Level level, BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit) {

        // Only the stack in the hand used is checked; an igniter in the other hand does nothing.
        ItemStack held = player.m_21120_(hand);

        // Solo el mechero (se desgasta con el uso) o una antorcha encienden manualmente
        boolean isIgniter = held.m_150930_(Items.f_42409_)
                         || held.m_150930_(Items.f_42000_);

        // Any other item falls through to the parent behaviour unchanged.
        if (!isIgniter) {
            return super.m_6227_(state, level, pos, player, hand, hit);
        }

        // Solo servidor
        if (level.m_5776_()) return InteractionResult.SUCCESS;

        // The comparison is >=, so a level exactly equal to the threshold still lights the torch.
        float oxygenLevel = AmbientAPI.getOxygenLevel(level, pos);
        if (oxygenLevel >= OxygenCombustionHandler.CRITICAL_OXYGEN_THRESHOLD) {
            // This replaces the block entirely, so the result no longer runs this class's handlers
            // and cannot go back to unlit here.
            level.m_7731_(pos, Blocks.f_50081_.m_49966_(), 3);
            level.m_5594_(null, pos,
                    SoundEvents.f_11942_,
                    SoundSource.BLOCKS,
                    1.0f, 1.0f);

            if (level instanceof ServerLevel serverLevel) {
                // The burst is centred on the block and raised 0.7. For a block at (10, 64, -3) it
                // appears at (10.5, 64.7, -2.5).
                serverLevel.m_8767_(
                        ParticleTypes.f_123744_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.7, pos.m_123343_() + 0.5,
                        5, 0.05, 0.05, 0.05, 0.02
                );
            }

            // Only f_42409_ loses durability, 1 per successful light, and not when m_7500_() is
            // true. The other igniter is never used up.
            if (!player.m_7500_() && held.m_150930_(Items.f_42409_)) {
                held.m_41622_(1, player, p -> p.m_21190_(hand));
            }

            // SUCCESS is returned only after the block has been replaced.
            return InteractionResult.SUCCESS;
        }

        // Oxigeno insuficiente: intento fallido
        level.m_5594_(null, pos,
                SoundEvents.f_11937_,
                SoundSource.BLOCKS,
                0.8f, 1.2f);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123762_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.7, pos.m_123343_() + 0.5,
                    8, 0.1, 0.1, 0.1, 0.02
            );
        }

        // On a failed attempt the torch stays unlit and no durability is spent; the result is
        // CONSUME, not SUCCESS.
        return InteractionResult.CONSUME;
    }

    // ----------------------------------------------------------------
    // Pick block: devuelve nuestro item propio (unlit_torch).
    // ----------------------------------------------------------------

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Pick-block gives the shared unlit torch item, not a vanilla torch.
        return new ItemStack(AmbientBlocks.UNLIT_TORCH_ITEM.get());
    }
}
