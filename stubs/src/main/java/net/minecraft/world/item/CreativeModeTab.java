// Stand-in for Minecraft 1.20.1: a creative inventory tab (contents are built through its Output).
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    /** Receives the items a tab lists. */
    public interface Output {
        void m_246326_(ItemLike item);
    }
}
