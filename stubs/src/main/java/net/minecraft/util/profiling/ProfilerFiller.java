// Stand-in for Minecraft 1.20.1: profiler sections (EMPTY discards them).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
        @Override public void push(String name) {}
        @Override public void pop() {}
    };

    void push(String name);

    void pop();

    default void startTick() {}

    default void endTick() {}
}
