/*
 * Adds a button to the world creation and world edit screens once they finish initialising. Each
 * button opens AmbientConfigScreen with the current screen as its parent and a ScreenContext that
 * marks which screen it came from. On the creation screen the button is centred under the first
 * widget whose text looks like the cheats or commands option, or at a fixed offset from the screen
 * middle if no such widget is found. On the edit screen it sits in the top-right corner.
 */
package net.daldavex.client.gui;

import java.util.Locale;

import net.daldavex.config.ScreenContext;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.EditWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles injecting elements into other screens, such as the world creation screen
 * and the world edit screen, to link to the Ambient configuration.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
@SuppressWarnings("null")
public final class ScreenEventHandler {

    private ScreenEventHandler() {
    }

    @SubscribeEvent
    public static void onScreenInitPost(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();

        // Injeta o botão no ecrã de CRIAÇÃO de mundo
        if (screen instanceof CreateWorldScreen) {
            // Stays -1 unless a matching widget is found, which makes the check further down
            // choose the fallback position.
            int belowCheatsY = -1;

            // Encontra o botão "Cheat"/"Trapaça" para o colocar na posição exata abaixo dele
            for (GuiEventListener listener : event.getListenersList()) {
                if (listener instanceof AbstractWidget widget) {
                    // Text is lower-cased with Locale.ROOT so matching does not depend on the
                    // player's locale; the English and Portuguese fragments cover both labels, and
                    // the first matching widget wins.
                    String msg = widget.m_6035_().getString().toLowerCase(Locale.ROOT);
                    if (msg.contains("cheat") || msg.contains("trapaça") || msg.contains("comando") || msg.contains("commands")) {
                        belowCheatsY = widget.m_252907_() + 28; // 28 de distância exata
                        break;
                    }
                }
            }

            int buttonWidth = 200;
            int buttonHeight = 20;
            // Centres the 200-wide button: on a 427-wide screen this gives 213 - 100 = 113.
            int centerX = screen.f_96543_ / 2 - buttonWidth / 2;

            int fallbackY = screen.f_96544_ / 2 + 40;
            // A found y of 0 or less is also treated as not found; for example a 240-high screen
            // with no match puts the button at 120 + 40 = 160.
            int targetY = (belowCheatsY > 0) ? belowCheatsY : fallbackY;

            Button ambientBtn = Button.m_253074_(
                    Component.m_237115_("gui.ambient.world_button"),
                    btn -> Minecraft.m_91087_().m_91152_(new AmbientConfigScreen(screen, ScreenContext.WORLD_CREATION)))
                    .m_252987_(centerX, targetY, buttonWidth, buttonHeight)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.ambient.world_button.tooltip")))
                    .m_253136_();
            event.addListener(ambientBtn);
            // Returning here stops the creation branch from also reaching the edit-screen check
            // below.
            return;

        }

        // Injeta o botão no ecrã de EDIÇÃO de mundo, no canto superior direito
        if (screen instanceof EditWorldScreen) {
            // Anchored to the right edge: x = width - 125 with a width of 115 leaves a 10-pixel
            // gap on the right, the same as the 10-pixel offset from the top.
            Button ambientBtn = Button.m_253074_(
                    Component.m_237115_("gui.ambient.world_button"),
                    btn -> Minecraft.m_91087_().m_91152_(new AmbientConfigScreen(screen, ScreenContext.WORLD_EDIT)))
                    .m_252987_(screen.f_96543_ - 125, 10, 115, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.ambient.world_button.tooltip.edit")))
                    .m_253136_();
            event.addListener(ambientBtn);
        }
    }
}
