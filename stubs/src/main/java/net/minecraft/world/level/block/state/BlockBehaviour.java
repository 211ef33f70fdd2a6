// Stand-in for Minecraft 1.20.1: block behaviour base (overridable hooks), its Properties and state base.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    /** Right-click on the block; PASS lets the held item act. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Items dropped when broken: the block's own item, if it has one. */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // The loot builder is ignored; Minecraft uses loot tables, so for example glass drops
        // nothing there without silk touch.
        Item item = state.m_60734_().m_5456_();
        return item == Items.AIR ? List.of() : List.of(new ItemStack(item));
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.isAir ? Shapes.empty() : Shapes.block();
    }

    public FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    public boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        return !m_5940_(state, level, pos, CollisionContext.empty()).isFullBlock() && getFluidState(state).isEmpty();
    }

    public boolean canSurvive(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    public boolean isRandomlyTicking(BlockState state) {
        return properties.randomTicks;
    }

    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public int getLightEmission(BlockState state) {
        return properties.lightEmission.applyAsInt(state);
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isAir;
        boolean randomTicks;
        float destroyTime = 1.5f;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }

        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }

        public Properties m_60955_() { canOcclude = false; return this; }

        public Properties m_60966_() { destroyTime = 0.0f; return this; }

        public Properties lightLevel(ToIntFunction<BlockState> emission) { lightEmission = emission; return this; }

        public Properties randomTicks() { randomTicks = true; return this; }

        public Properties air() { isAir = true; return this; }

        /**
         * Only break time is set; Minecraft's strength also sets explosion resistance, which is
         * not kept here.
         */
        public Properties strength(float time) { destroyTime = time; return this; }

        public boolean hasCollision() { return hasCollision; }

        public SoundType soundType() { return soundType; }

        public float destroyTime() { return destroyTime; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        private BlockState self() { return (BlockState) this; }

        public Block m_60734_() { return owner; }

        public boolean m_60713_(Block block) { return owner == block; }

        public boolean m_204336_(TagKey<Block> tag) { return tag.contains(owner); }

        public boolean m_60795_() { return owner.properties().isAir; }

        public FluidState m_60819_() { return owner.getFluidState(self()); }

        public boolean m_60815_() { return owner.properties().canOcclude; }

        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            return m_60815_() && owner.m_5940_(self(), level, pos, CollisionContext.empty()).isFullBlock();
        }

        public boolean m_60631_(BlockGetter level, BlockPos pos) {
            return owner.propagatesSkylightDown(self(), level, pos);
        }

        public boolean m_280555_() { return owner.properties().hasCollision; }

        public int getLightEmission() { return owner.getLightEmission(self()); }

        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(self()); }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.randomTick(self(), level, pos, random);
        }

        public boolean canSurvive(BlockGetter level, BlockPos pos) { return owner.canSurvive(self(), level, pos); }
    }
}
