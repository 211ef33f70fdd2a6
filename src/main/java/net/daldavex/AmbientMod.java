package net.daldavex;

import com.mojang.logging.LogUtils;

import net.daldavex.client.gui.AmbientConfigScreen;
import net.daldavex.command.AmbientCommands;
import net.daldavex.config.AmbientClientConfig;
import net.daldavex.config.AmbientServerConfig;
import net.daldavex.config.ScreenContext;
import net.daldavex.core.CropPhysiologyEngine;
import net.daldavex.core.HydrostaticPressureEngine;
import net.daldavex.core.OxygenDepletionEngine;
import net.daldavex.core.SeasonsEngine;
import net.daldavex.core.ThermalUpdraftEngine;
import net.daldavex.core.block.AmbientBlocks;
import net.daldavex.core.handler.CropPhysiologyScanner;
import net.daldavex.core.handler.LensIgnitionScanner;
import net.daldavex.core.handler.OxygenCombustionHandler;
import net.daldavex.core.handler.ThermalAutoIgnitionScanner;
import net.daldavex.core.handler.WaterEvaporationScanner;
import net.daldavex.core.handler.WorldCreationConfigHandler;
import net.daldavex.core.item.AmbientItems;
import net.daldavex.data.BiomeTemperatureManager;
import net.daldavex.network.AmbientNetwork;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Entrada principal do mod Ambient.
 *
 * <p>Gerencia o ciclo de vida do mod (registro de blocos, itens, configurações,
 * event bus) e registra as engines e handlers do core no event bus.
 */
@Mod("ambient") // ID do mod
public class AmbientMod {
    /** Identificador único do mod, usado para ResourceLocation e registros. */
    public static final String MOD_ID = "ambient";
    /** Logger principal do mod. */
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Inicializa o mod: registra blocos, itens, listeners e handlers.
     */
    public AmbientMod() {
        // Event bus do mod para registros (Blocos, Itens, Setup)
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Blocks and items are attached to the mod bus here in the constructor, so they are
        // registered before the mod bus delivers its registration events.
        AmbientBlocks.register(modEventBus);
        AmbientItems.register(modEventBus);

        // The SERVER and CLIENT specs are registered separately because they are separate config
        // types, each loaded and saved on its own.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, AmbientServerConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, AmbientClientConfig.SPEC);

        // commonSetup goes on the mod bus, not the global bus, because FMLCommonSetupEvent is a
        // lifecycle event.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(AmbientItems::onBuildCreativeTabs); // Listener da aba criativa

        // The mc argument is ignored. Every screen built here gets ScreenContext.IN_GAME.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new AmbientConfigScreen(parent, ScreenContext.IN_GAME)));

        // Event bus global (Comandos, Gameplay, etc.)
        MinecraftForge.EVENT_BUS.register(this); // Listeners que usam @SubscribeEvent
        MinecraftForge.EVENT_BUS.addListener(this::onAddReloadListeners);

        // Command registration is a global-bus event, so it goes on MinecraftForge.EVENT_BUS.
        MinecraftForge.EVENT_BUS.addListener(AmbientCommands::onRegisterCommands);

        // These handlers are passed as classes, so only their static @SubscribeEvent methods are
        // subscribed. An instance handler method added to any of them would never be called.
        MinecraftForge.EVENT_BUS.register(OxygenCombustionHandler.class);
        MinecraftForge.EVENT_BUS.register(WaterEvaporationScanner.class);
        MinecraftForge.EVENT_BUS.register(LensIgnitionScanner.class);
        MinecraftForge.EVENT_BUS.register(ThermalAutoIgnitionScanner.class);
        MinecraftForge.EVENT_BUS.register(WorldCreationConfigHandler.class);
        MinecraftForge.EVENT_BUS.register(OxygenDepletionEngine.class); // Motor de depleção de oxigênio
        MinecraftForge.EVENT_BUS.register(HydrostaticPressureEngine.class);
        MinecraftForge.EVENT_BUS.register(ThermalUpdraftEngine.class);
        MinecraftForge.EVENT_BUS.register(CropPhysiologyEngine.class);    // Estresse térmico de cultivos
        MinecraftForge.EVENT_BUS.register(CropPhysiologyScanner.class);

        LOGGER.info("Ambient mod initialized with physical handlers.");
    }

    /** Registra a rede de pacotes durante o setup comum. */
    private void commonSetup(final FMLCommonSetupEvent event) {
        // Common setup can run in parallel across mods. enqueueWork defers network registration to
        // a single-threaded queue.
        event.enqueueWork(AmbientNetwork::register);
        LOGGER.info("Ambient common setup completed and network registered.");
    }

    /** Registra o listener de datapacks para biomas. */
    @SubscribeEvent
    public void onAddReloadListeners(AddReloadListenerEvent event) {
        // This fires on each data reload, so the same singleton listener is handed over every
        // time.
        LOGGER.info("Registering BiomeTemperatureManager reload listener.");
        event.addListener(BiomeTemperatureManager.getInstance());
    }

    /** Sincroniza o estado sazonal ao logar. */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The instanceof check limits the sync to server-side players and skips any other player
        // type.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            SeasonsEngine.syncToPlayer(serverPlayer);
        }
    }

    /** Sincroniza o estado sazonal após trocar de dimensão. */
    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // The season state is sent again after a dimension change, as it is on login.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            SeasonsEngine.syncToPlayer(serverPlayer);
        }
    }

    /** Sincroniza o estado sazonal após um respawn. */
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // The season state is also re-sent after respawn, so the client receives it for the
        // respawned player.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            SeasonsEngine.syncToPlayer(serverPlayer);
        }
    }
}
