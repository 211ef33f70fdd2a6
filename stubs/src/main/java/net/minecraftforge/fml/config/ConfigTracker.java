// Stand-in for Forge 47: tracks registered mod configs and loads/unloads them as TOML files.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.logging.LogUtils;

public class ConfigTracker {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final Map<String, ModConfig> fileMap = new LinkedHashMap<>();
    private final EnumMap<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    private ConfigTracker() {
        for (ModConfig.Type type : ModConfig.Type.values()) configSets.put(type, new LinkedHashSet<>());
    }

    synchronized void trackConfig(ModConfig config) {
        if (fileMap.containsKey(config.getFileName())) {
            throw new IllegalStateException("Detected config file conflict " + config.getFileName() + " between "
                    + fileMap.get(config.getFileName()).getModId() + " and " + config.getModId());
        }
        fileMap.put(config.getFileName(), config);
        configSets.get(config.getType()).add(config);
        LOGGER.debug("Config file {} for {} tracking", config.getFileName(), config.getModId());
    }

    /** Loads every config of that type from {@code folder/<file name>}, creating/correcting the file as needed. */
    public synchronized void loadConfigs(ModConfig.Type type, Path folder) {
        LOGGER.debug("Loading configs type {} from {}", type, folder);
        for (ModConfig config : configSets.get(type)) openConfig(config, folder);
    }

    /** Unbinds every config of that type; their values read defaults again and isLoaded() is false. */
    public synchronized void unloadConfigs(ModConfig.Type type) {
        for (ModConfig config : configSets.get(type)) closeConfig(config);
    }

    /**
     * The folder goes unused, and unlike Forge, unloading here neither saves the data nor posts a
     * config unloading event.
     */
    public void unloadConfigs(ModConfig.Type type, Path folder) {
        unloadConfigs(type);
    }

    public synchronized List<ModConfig> configs(ModConfig.Type type) {
        return Collections.unmodifiableList(new ArrayList<>(configSets.get(type)));
    }

    public synchronized Map<String, ModConfig> fileMap() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(fileMap));
    }

    private void openConfig(ModConfig config, Path folder) {
        if (config.getConfigData() != null) closeConfig(config);
        Path file = folder.resolve(config.getFileName()).toAbsolutePath().normalize();
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create config folder " + file.getParent(), e);
        }
        CommentedFileConfig data = build(file);
        try {
            data.load();
        } catch (ParsingException e) {
            Path backup = file.resolveSibling(config.getFileName() + ".bak");
            LOGGER.warn("Config file {} is not valid TOML ({}); backing it up to {} and recreating it", file, e.getMessage(), backup);
            data.close();
            try {
                Files.move(file, backup, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException io) {
                throw new UncheckedIOException("Failed to back up broken config " + file, io);
            }
            data = build(file);
            data.load();
        }
        if (!config.getSpec().isCorrect(data)) {
            int changes = config.getSpec().correct(data);
            LOGGER.warn("Configuration file {} is not correct. Correcting ({} changes)", file, changes);
            data.save();
        }
        // No ModConfigEvent.Loading is posted after the data is bound, unlike Forge, so listeners
        // for that event never run in this stub.
        config.setConfigData(data, file);
        LOGGER.debug("Loaded config {} for {}", file, config.getModId());
    }

    private static CommentedFileConfig build(Path file) {
        // No file watcher is set up, so edits made to the file on disk while it is open are not
        // reloaded as they would be in Forge.
        return CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync()
                .preserveInsertionOrder()
                .onFileNotFound(FileNotFoundAction.CREATE_EMPTY)
                .writingMode(WritingMode.REPLACE)
                .build();
    }

    private void closeConfig(ModConfig config) {
        if (config.getConfigData() instanceof CommentedFileConfig file) file.close();
        config.setConfigData(null, null);
    }
}
