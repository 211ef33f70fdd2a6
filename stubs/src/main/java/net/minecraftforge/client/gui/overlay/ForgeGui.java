// Stand-in for Forge 47: the HUD; render draws every registered layer in order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;

public class ForgeGui extends Gui {
    public ForgeGui(Minecraft minecraft) {
        super(minecraft);
    }

    /** Draws all HUD layers into guiGraphics at the GUI-scaled window size. */
    public void render(GuiGraphics guiGraphics, float partialTick) {
        for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
            overlay.overlay().render(this, guiGraphics, partialTick, minecraft.guiWidth, minecraft.guiHeight);
        }
    }
}
