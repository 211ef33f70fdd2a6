// Stand-in for Minecraft 1.20.1: per-world persistent data written by DimensionDataStorage when dirty.
package net.minecraft.world.level.saveddata;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    /** Data version stored next to "data", as vanilla 1.20.1 does. */
    public static final int DATA_VERSION = 3465;
    private boolean dirty;

    /** save: write the fields into the tag and return it. */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty */
    public void m_77762_() { setDirty(true); }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    public boolean isDirty() { return dirty; }

    /** Writes {"data": save(...), "DataVersion": ...} as compressed NBT and clears the dirty flag. */
    public void save(Path file) {
        CompoundTag root = new CompoundTag();
        root.put("data", m_7176_(new CompoundTag()));
        root.putInt("DataVersion", DATA_VERSION);
        // Throws on write failure; Minecraft logs the error instead.
        try {
            NbtIo.writeCompressed(root, file);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save data " + file, e);
        }
        setDirty(false);
    }
}
