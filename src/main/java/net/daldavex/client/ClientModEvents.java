/*
 * Subscribes on the mod event bus, on the client only, to two lifecycle events: one adds the debug
 * overlay to the GUI overlays and the other sets render layers for four blocks.
 */
package net.daldavex.client;

import net.daldavex.core.block.AmbientBlocks;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side mod event handlers.
 */
@Mod.EventBusSubscriber(modid = "ambient", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {

    private ClientModEvents() {
        // Utility class
    }

    /**
     * Registers the overlay under the id ambient_debug, above the hotbar; whether it draws is
     * still decided inside the overlay.
     */
    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        // Register above hotbar
        event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "ambient_debug", AmbientDebugOverlay.HUD_OVERLAY);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the render-layer calls to the main thread after the setup event,
        // whose handlers may run in parallel; all four blocks get the same render type from
        // m_110463_.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(AmbientBlocks.UNLIT_TORCH.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(AmbientBlocks.UNLIT_WALL_TORCH.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(AmbientBlocks.WITHERED_CROP.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(AmbientBlocks.FROZEN_CROP.get(), RenderType.m_110463_());
        });
    }
}
