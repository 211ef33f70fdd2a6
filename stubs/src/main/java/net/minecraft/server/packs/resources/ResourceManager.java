// Stand-in for Minecraft 1.20.1: read access to the data files of the enabled packs.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public interface ResourceManager {
    Set<String> getNamespaces();

    /** The top-priority file for the id (id path is relative to data/&lt;ns&gt;/). */
    Optional<Resource> getResource(ResourceLocation id);

    /** Every file under data/&lt;ns&gt;/&lt;path&gt;/ (any depth) whose id passes the filter; top-priority pack wins. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);
}
