// Stand-in for Minecraft 1.20.1: the client singleton (player, level, options, font, current screen, HUD).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.gui.overlay.ForgeGui;

import java.nio.file.Path;

public class Minecraft {
    private static Minecraft instance;

    public final Path gameDirectory;
    /** options */
    public final Options f_91066_ = new Options();
    /** font */
    public final Font f_91062_ = new Font();
    /** player (null until the host joins a world) */
    public LocalPlayer f_91074_;
    /** level (null until the host joins a world) */
    public ClientLevel f_91073_;
    /** The open screen, or null when playing. */
    public Screen screen;
    /** HUD renderer for the registered overlays. */
    public final ForgeGui gui;
    /** GUI-scaled window size (default window 854x480 at GUI scale 2). */
    public int guiWidth = 427;
    public int guiHeight = 240;

    public Minecraft(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.gui = new ForgeGui(this);
    }

    /** Creates the singleton (replacing any previous one). */
    public static Minecraft create(Path gameDirectory) {
        instance = new Minecraft(gameDirectory);
        return instance;
    }

    /** getInstance; creates a default client in the working directory if the host made none. */
    public static Minecraft m_91087_() {
        // The game creates no instance here.
        if (instance == null) {
            instance = new Minecraft(Path.of(".").toAbsolutePath().normalize());
        }
        return instance;
    }

    /** setScreen: the old screen is removed, the new one initialised at the GUI-scaled size; null closes. */
    public void m_91152_(Screen newScreen) {
        Screen old = this.screen;
        if (old != null && old != newScreen) {
            old.removed();
        }
        // Null just closes; without a level the game opens the title screen instead.
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.m_6575_(this, guiWidth, guiHeight);
        }
    }
}
