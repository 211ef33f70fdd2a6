// Stand-in for Minecraft 1.20.1: marker for elements the narrator can read (narration is not simulated).
package net.minecraft.client.gui.narration;

/**
 * This interface is empty here; the real one requires narrationPriority and updateNarration.
 */
public interface NarratableEntry {
}
