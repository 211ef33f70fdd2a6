// Stand-in for Minecraft 1.20.1: reload listener that loads every data/<ns>/<folder>/**.json of the packs.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private static final String EXTENSION = ".json";

    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** Receives the parsed files keyed ns:path (relative to the folder, without ".json"). */
    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> resources, ResourceManager resourceManager,
                                    ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager resourceManager) {
        // Parses and applies at once on the caller's thread with the EMPTY profiler, while vanilla
        // prepares on a background executor and applies on the main thread.
        reload(resourceManager, ProfilerFiller.EMPTY);
    }

    public void reload(ResourceManager resourceManager, ProfilerFiller profiler) {
        m_5787_(prepare(resourceManager), resourceManager, profiler);
    }

    /** Lists and parses the JSON files; a file that fails to read or parse is logged and skipped. */
    public Map<ResourceLocation, JsonElement> prepare(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> result = new HashMap<>();
        Map<ResourceLocation, Resource> files = resourceManager.listResources(directory, id -> id.m_135815_().endsWith(EXTENSION));
        for (Map.Entry<ResourceLocation, Resource> entry : files.entrySet()) {
            ResourceLocation file = entry.getKey();
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(),
                path.substring(directory.length() + 1, path.length() - EXTENSION.length()));
            try (Reader reader = entry.getValue().openAsReader()) {
                result.put(id, gson.getAdapter(JsonElement.class).read(new JsonReader(reader)));
            } catch (IllegalArgumentException | IOException | JsonParseException e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
            }
        }
        return result;
    }
}
