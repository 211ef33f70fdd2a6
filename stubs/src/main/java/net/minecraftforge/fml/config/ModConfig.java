// Stand-in for Forge 47: one config file of a mod (type, spec, file name, loaded data).
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        /** Loaded from the config folder on both sides. */
        COMMON,
        /** Loaded from the config folder on the client only. */
        CLIENT,
        /** Loaded from the world's serverconfig folder when a server starts. */
        SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;
    private CommentedConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
        ConfigTracker.INSTANCE.trackConfig(this);
    }

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this(type, spec, modId, String.format(Locale.ROOT, "%s-%s.toml", modId, type.extension()));
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return fileName;
    }

    /** The loaded data, or null when not loaded. */
    @Nullable
    public CommentedConfig getConfigData() {
        return configData;
    }

    void setConfigData(@Nullable CommentedConfig data, @Nullable Path path) {
        this.configData = data;
        spec.acceptConfig(data);
    }

    public void save() {
        spec.save();
    }
}
