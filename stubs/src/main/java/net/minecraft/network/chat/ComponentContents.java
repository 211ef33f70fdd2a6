// Stand-in for Minecraft 1.20.1: the own text of a component (literal, translatable or empty), without siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents EMPTY = new ComponentContents() {
        @Override
        public String resolve() {
            return "";
        }

        @Override
        public String toString() {
            return "empty";
        }
    };

    /** Plain text of these contents (translations resolved). */
    String resolve();
}
