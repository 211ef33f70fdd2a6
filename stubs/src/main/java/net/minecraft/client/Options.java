// Stand-in for Minecraft 1.20.1: client options (only the HUD flags the mod reads).
package net.minecraft.client;

public class Options {
    /** hideGui: F1 pressed, HUD hidden. */
    public boolean f_92062_;
    /** renderDebug: F3 debug screen shown. */
    public boolean f_92063_;
}
