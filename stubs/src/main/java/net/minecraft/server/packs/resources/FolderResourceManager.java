// Stand-in for Minecraft 1.20.1: a ResourceManager over unpacked pack folders (each holding data/<ns>/...).
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;

/** Packs are given lowest priority first; a later pack's file replaces an earlier one with the same id. */
public class FolderResourceManager implements ResourceManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(FolderResourceManager.class);

    private final List<Path> packRoots;

    public FolderResourceManager(List<Path> packRoots) {
        this.packRoots = List.copyOf(packRoots);
    }

    @Override
    public Set<String> getNamespaces() {
        Set<String> namespaces = new TreeSet<>();
        for (Path root : packRoots) {
            namespaces.addAll(namespaceDirs(root));
        }
        return namespaces;
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation id) {
        for (int i = packRoots.size() - 1; i >= 0; i--) {
            Path file = packRoots.get(i).resolve("data").resolve(id.m_135827_()).resolve(id.m_135815_());
            if (Files.isRegularFile(file)) {
                return Optional.of(new Resource(packId(packRoots.get(i)), file));
            }
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
        for (Path root : packRoots) {
            for (String ns : namespaceDirs(root)) {
                Path dir = root.resolve("data").resolve(ns).resolve(path);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                List<Path> files = new ArrayList<>();
                try (Stream<Path> walk = Files.walk(dir)) {
                    walk.filter(Files::isRegularFile).sorted().forEach(files::add);
                } catch (IOException | UncheckedIOException e) {
                    LOGGER.warn("Couldn't list {}: {}", dir, e.toString());
                }
                for (Path file : files) {
                    String relative = dir.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                    ResourceLocation id = ResourceLocation.m_135820_(ns + ":" + path + "/" + relative);
                    if (id == null) {
                        LOGGER.warn("Invalid path in pack {}: {}:{}/{}, ignoring", packId(root), ns, path, relative);
                    } else if (filter.test(id)) {
                        found.put(id, new Resource(packId(root), file));
                    }
                }
            }
        }
        return found;
    }

    private static List<String> namespaceDirs(Path root) {
        List<String> names = new ArrayList<>();
        Path data = root.resolve("data");
        if (Files.isDirectory(data)) {
            try (DirectoryStream<Path> dirs = Files.newDirectoryStream(data, Files::isDirectory)) {
                dirs.forEach(d -> names.add(d.getFileName().toString()));
            } catch (IOException e) {
                LOGGER.warn("Couldn't list {}: {}", data, e.toString());
            }
        }
        names.sort(null);
        return names;
    }

    private static String packId(Path root) {
        Path name = root.getFileName();
        return "file/" + (name == null ? root.toString() : name.toString());
    }
}
