package net.daldavex.core.item;

import net.daldavex.core.block.AmbientBlocks;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Deferred register para todos os items do mod.
 * Segue o Mod Lifecycle com lazy evaluation.
 */
public final class AmbientItems {

    /**
     * "ambient" is the namespace of every id below, so the thermometer is registered as
     * ambient:thermometer. The RegistryObjects stay empty until register() attaches this register
     * to the mod bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "ambient");

    // =========================================================================
    // ITEMS
    // =========================================================================

    /** Thermometer — mede temperatura ambiente no bloco do jogador. */
    public static final RegistryObject<Item> THERMOMETER = ITEMS.register(
            "thermometer",
            () -> new ThermometerItem(new Item.Properties().m_41487_(1))
    );

    /** Hygrometer — mede umidade relativa no bloco do jogador. */
    public static final RegistryObject<Item> HYGROMETER = ITEMS.register(
            "hygrometer",
            () -> new HygrometerItem(new Item.Properties().m_41487_(1))
    );

    /** Barometer — mede pressão hidrostática no bloco do jogador. */
    public static final RegistryObject<Item> BAROMETER = ITEMS.register(
            "barometer",
            () -> new BarometerItem(new Item.Properties().m_41487_(1))
    );

    private AmbientItems() {}

    /** Registra todos os items no event bus via DeferredRegister. */
    public static void register(IEventBus modEventBus) {
        // Call this once while the mod is being constructed, before registry events fire.
        // Otherwise every get() on the items above fails.
        ITEMS.register(modEventBus);
    }

    /**
     * This is a static handler. It only receives events if the class itself is registered with the
     * bus that posts them.
     */
    @SubscribeEvent
    public static void onBuildCreativeTabs(net.minecraftforge.event.BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == net.minecraft.world.item.CreativeModeTabs.f_256869_) {
            // The isPresent() checks skip any entry that was never filled, so building the tab
            // cannot throw from get(). The order of the accept calls sets the order in the tab.
            if (AmbientBlocks.UNLIT_TORCH_ITEM.isPresent()) {
                event.m_246326_(AmbientBlocks.UNLIT_TORCH_ITEM.get());
            }
            if (THERMOMETER.isPresent()) {
                event.m_246326_(THERMOMETER.get());
            }
            if (HYGROMETER.isPresent()) {
                event.m_246326_(HYGROMETER.get());
            }
            if (BAROMETER.isPresent()) {
                event.m_246326_(BAROMETER.get());
            }
        }
        // This is a separate if, not an else. Each tab posts its own event, so at most one branch
        // matches per call.
        if (event.getTabKey() == net.minecraft.world.item.CreativeModeTabs.f_256776_) {
            if (AmbientBlocks.WITHERED_CROP_ITEM.isPresent()) {
                event.m_246326_(AmbientBlocks.WITHERED_CROP_ITEM.get());
            }
            if (AmbientBlocks.FROZEN_CROP_ITEM.isPresent()) {
                event.m_246326_(AmbientBlocks.FROZEN_CROP_ITEM.get());
            }
        }
    }
}
