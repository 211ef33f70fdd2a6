/*
 * Declares the mod's blocks and items in two deferred registers under the "ambient" namespace, and
 * register attaches both to the mod event bus. Each RegistryObject holds a supplier that builds
 * its block or item only when the registry fires. That is why the item suppliers can call get() on
 * the block objects declared above them. The floor and wall unlit torches share one
 * StandingAndWallBlockItem, while each crop block gets its own BlockItem with the same id as the
 * block.
 */
package net.daldavex.core.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro de bloques e items personalizados de Ambient.
 *
 * - "ambient:unlit_torch"  : Antorcha apagada que se enciende manualmente si el O2 es >= 13.5.
 * - "ambient:withered_crop": Cultivo marchito con drop probabilistico.
 * - "ambient:frozen_crop"  : Cultivo congelado con drop probabilistico.
 */
public final class AmbientBlocks {

    /**
     * Private so the class serves only as a holder of static registry fields.
     */
    private AmbientBlocks() {}

    /**
     * Entries added through BLOCKS are created only once this register is attached to the bus in
     * register; until then get() on its RegistryObjects has nothing to return.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "ambient");

    /**
     * Item suppliers added here read block RegistryObjects, so they rely on the block entries
     * already existing when they run.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "ambient");

    // ----------------------------------------------------------------
    // Antorcha apagada
    // ----------------------------------------------------------------

    public static final RegistryObject<Block> UNLIT_TORCH = BLOCKS.register("unlit_torch",
            () -> new UnlitTorchBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60910_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_()));

    /**
     * Built with the same property chain as UNLIT_TORCH but has no item of its own. It is reached
     * through UNLIT_TORCH_ITEM, which receives the floor block first, the wall block second and
     * Direction.DOWN.
     */
    public static final RegistryObject<Block> UNLIT_WALL_TORCH = BLOCKS.register("unlit_wall_torch",
            () -> new UnlitWallTorchBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60910_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_()));

    /** Item compartido entre la antorcha de suelo y la de pared (igual que la antorcha vanilla). */
    public static final RegistryObject<Item> UNLIT_TORCH_ITEM = ITEMS.register("unlit_torch",
            () -> new StandingAndWallBlockItem(
                    UNLIT_TORCH.get(),
                    UNLIT_WALL_TORCH.get(),
                    new Item.Properties(),
                    Direction.DOWN
            ));

    // ----------------------------------------------------------------
    // Cultivo Marchito (Withered Crop)
    // ----------------------------------------------------------------

    public static final RegistryObject<Block> WITHERED_CROP = BLOCKS.register("withered_crop",
            () -> new WitheredCropBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60910_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56758_)
                    .m_60955_()));

    /**
     * Shares the id "withered_crop" with its block, which is allowed because ids only need to be
     * unique within one registry.
     */
    public static final RegistryObject<Item> WITHERED_CROP_ITEM = ITEMS.register("withered_crop",
            () -> new BlockItem(WITHERED_CROP.get(), new Item.Properties()));

    // ----------------------------------------------------------------
    // Cultivo Congelado (Frozen Crop)
    // ----------------------------------------------------------------

    public static final RegistryObject<Block> FROZEN_CROP = BLOCKS.register("frozen_crop",
            () -> new FrozenCropBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60910_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56744_)
                    .m_60955_()));

    /**
     * Same pattern as the withered crop: one plain BlockItem with the block's own id, built from
     * FROZEN_CROP.get() when the item registry fires.
     */
    public static final RegistryObject<Item> FROZEN_CROP_ITEM = ITEMS.register("frozen_crop",
            () -> new BlockItem(FROZEN_CROP.get(), new Item.Properties()));

    /** Registra bloques e items en el bus de eventos del mod. */
    public static void register(IEventBus modBus) {
        // Attaching both registers is what makes every field in this class resolve; leaving either
        // out leaves its RegistryObjects empty.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
    }
}
