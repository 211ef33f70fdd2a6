// Stand-in for Forge 47: the ordered HUD layers (vanilla ids first; mods insert theirs via RegisterGuiOverlaysEvent).
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GuiOverlayManager {
    static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    static {
        reset();
    }

    private GuiOverlayManager() {
    }

    /** All layers in draw order (bottom first). */
    public static List<NamedGuiOverlay> getOverlays() {
        return Collections.unmodifiableList(OVERLAYS);
    }

    /** Back to only the vanilla layers (placeholders that draw nothing). */
    public static void reset() {
        OVERLAYS.clear();
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) {
            OVERLAYS.add(new NamedGuiOverlay(v.id(), (gui, g, pt, w, h) -> { }));
        }
    }

    /** Index of the layer with this id, or -1. */
    public static int indexOf(net.minecraft.resources.ResourceLocation id) {
        for (int i = 0; i < OVERLAYS.size(); i++) {
            if (OVERLAYS.get(i).id().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Inserts at index (clamped), refusing duplicate ids. */
    public static void insert(int index, NamedGuiOverlay overlay) {
        if (indexOf(overlay.id()) >= 0) {
            throw new IllegalStateException("Overlay already registered: " + overlay.id());
        }
        OVERLAYS.add(Math.max(0, Math.min(index, OVERLAYS.size())), overlay);
    }
}
