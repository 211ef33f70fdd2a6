// Stand-in for Minecraft 1.20.1: one data file found in a pack.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class Resource {
    private final Path file;

    /**
     * Unlike vanilla's Resource, which keeps its source pack and reports it through
     * sourcePackId(), this stub drops packId.
     */
    public Resource(String packId, Path file) {
        this.file = file;
    }

    public Path file() {
        return file;
    }

    public InputStream open() throws IOException {
        return Files.newInputStream(file);
    }

    public BufferedReader openAsReader() throws IOException {
        return Files.newBufferedReader(file, StandardCharsets.UTF_8);
    }
}
