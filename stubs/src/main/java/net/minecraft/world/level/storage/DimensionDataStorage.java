// Stand-in for Minecraft 1.20.1: named SavedData of one dimension, kept in <dataFolder>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    public Path getDataFile(String name) { return dataFolder.resolve(name + ".dat"); }

    /** computeIfAbsent: cached instance, else loaded from its file, else created by the factory. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData cached = cache.get(name);
        if (cached != null) return (T) cached;
        T data;
        Path file = getDataFile(name);
        if (Files.isRegularFile(file)) {
            try {
                // A failed read throws here, and older data gets no DataVersion upgrade; vanilla
                // logs the error, creates the data with the factory, and upgrades old data through
                // its data fixer.
                data = loader.apply(NbtIo.readCompressed(file).getCompound("data"));
            } catch (IOException e) {
                throw new UncheckedIOException("Could not load data " + file, e);
            }
        } else {
            data = factory.get();
        }
        cache.put(name, data);
        return data;
    }

    /** Writes every dirty SavedData to its file. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) data.save(getDataFile(name));
        });
    }
}
