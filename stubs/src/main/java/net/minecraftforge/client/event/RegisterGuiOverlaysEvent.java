// Stand-in for Forge 47: mod-bus event where mods add HUD layers (stored in GuiOverlayManager, drawn by ForgeGui).
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;

    /** Ids get the namespace of the mod being loaded (ModLoadingContext), as in Forge. */
    public RegisterGuiOverlaysEvent() {
        this(ModLoadingContext.get().getActiveNamespace());
    }

    /** namespace: the mod id given to the ids mods register (Forge uses the active mod's id). */
    public RegisterGuiOverlaysEvent(String namespace) {
        this.namespace = namespace;
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        GuiOverlayManager.insert(indexOf(other) + 1, named(id, overlay));
    }

    private NamedGuiOverlay named(String id, IGuiOverlay overlay) {
        return new NamedGuiOverlay(new ResourceLocation(namespace, id), overlay);
    }

    private static int indexOf(ResourceLocation other) {
        int index = GuiOverlayManager.indexOf(other);
        if (index < 0) {
            throw new IllegalArgumentException("Unknown overlay: " + other);
        }
        return index;
    }
}
