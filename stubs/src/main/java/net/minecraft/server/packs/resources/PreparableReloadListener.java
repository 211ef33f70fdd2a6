// Stand-in for Minecraft 1.20.1: something reloaded from the data packs (run synchronously here).
package net.minecraft.server.packs.resources;

/**
 * Reloads synchronously, unlike vanilla's future-based two-stage reload.
 */
public interface PreparableReloadListener {
    /** Reloads from the given packs; the host calls this for every listener added by AddReloadListenerEvent. */
    void reload(ResourceManager resourceManager);

    default String getName() {
        return getClass().getSimpleName();
    }
}
