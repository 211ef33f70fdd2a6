// Stand-in for Minecraft 1.20.1: translated text contents, resolved from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.network.chat.contents;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TranslatableContents implements ComponentContents {
    private static final Logger LOGGER = LoggerFactory.getLogger(TranslatableContents.class);
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private static final Pattern LANG_ENTRY = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static volatile Map<String, String> translations;

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object... args) {
        this.key = key;
        // Minecraft's constructor also takes a nullable fallback string, but this stub has none,
        // so a missing key always resolves to the key.
        this.args = args == null ? new Object[0] : args;
    }

    public String getKey() {
        return key;
    }

    /** The translation (or the bare key when missing) with %s, %n$s and %% substituted; the raw text if malformed. */
    @Override
    public String resolve() {
        // Minecraft looks the key up in the active Language, but this stub uses only the en_us
        // files it finds on the classpath.
        String format = translations().getOrDefault(key, key);
        try {
            // Minecraft caches the decomposed parts for each language, but this stub parses the
            // format again on every call.
            return substitute(format);
        } catch (IllegalArgumentException e) {
            return format;
        }
    }

    private String substitute(String format) {
        StringBuilder out = new StringBuilder();
        Matcher matcher = FORMAT_PATTERN.matcher(format);
        int next = 0;
        int pos = 0;
        while (matcher.find(pos)) {
            String before = format.substring(pos, matcher.start());
            if (before.indexOf('%') != -1) {
                throw new IllegalArgumentException();
            }
            out.append(before);
            String type = matcher.group(2);
            if ("%".equals(type) && "%%".equals(matcher.group())) {
                out.append('%');
            } else if ("s".equals(type)) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) {
                    throw new IllegalArgumentException("Invalid index " + index + " for " + key);
                }
                Object arg = args[index];
                out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
            } else {
                throw new IllegalArgumentException("Unsupported format: " + matcher.group());
            }
            pos = matcher.end();
        }
        String rest = format.substring(pos);
        if (rest.indexOf('%') != -1) {
            throw new IllegalArgumentException();
        }
        return out.append(rest).toString();
    }

    /** True when some en_us.json on the classpath defines the key. */
    public static boolean hasTranslation(String key) {
        return translations().containsKey(key);
    }

    /** All en_us translations found on the classpath (loaded once, lazily). */
    public static Map<String, String> translations() {
        // Neither this nor hasTranslation exists on Minecraft's class. They expose the stub's own
        // table, which the first call builds once under the class lock, with the volatile field
        // giving later calls the finished map.
        Map<String, String> map = translations;
        if (map == null) {
            synchronized (TranslatableContents.class) {
                if (translations == null) {
                    translations = Collections.unmodifiableMap(loadTranslations());
                }
                map = translations;
            }
        }
        return map;
    }

    private static Map<String, String> loadTranslations() {
        // Minecraft builds its language table from the resource manager's packs. This stub instead
        // reads every assets/<ns>/lang/en_us.json in each classpath root, so a value read later
        // replaces an earlier one for the same key, and it logs and skips any root or file it
        // can't read.
        Map<String, String> map = new HashMap<>();
        for (Path root : classpathRoots()) {
            try {
                if (Files.isDirectory(root)) {
                    Path assets = root.resolve("assets");
                    if (Files.isDirectory(assets)) {
                        try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
                            for (Path ns : namespaces) {
                                Path lang = ns.resolve("lang").resolve("en_us.json");
                                if (Files.isRegularFile(lang)) {
                                    try (InputStream in = Files.newInputStream(lang)) {
                                        readLang(in, lang.toString(), map);
                                    }
                                }
                            }
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry entry = entries.nextElement();
                            if (LANG_ENTRY.matcher(entry.getName()).matches()) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    readLang(in, root + "!/" + entry.getName(), map);
                                }
                            }
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("Couldn't read translations from {}: {}", root, e.toString());
            }
        }
        LOGGER.debug("Loaded {} translations", map.size());
        return map;
    }

    private static void readLang(InputStream in, String name, Map<String, String> map) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = new Gson().fromJson(reader, JsonObject.class);
            if (json != null) {
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        map.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("Couldn't parse language file {}: {}", name, e.toString());
        }
    }

    /** java.class.path entries, Class-Path of their jar manifests, and roots the class loader reports for "assets". */
    private static Set<Path> classpathRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        Deque<Path> todo = new ArrayDeque<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                todo.add(Paths.get(entry));
            }
        }
        try {
            ClassLoader loader = Objects.requireNonNullElse(Thread.currentThread().getContextClassLoader(),
                TranslatableContents.class.getClassLoader());
            for (URL url : Collections.list(loader.getResources("assets"))) {
                if ("file".equals(url.getProtocol())) {
                    todo.add(Paths.get(url.toURI()).getParent());
                } else if ("jar".equals(url.getProtocol())) {
                    String file = url.getPath();
                    todo.add(Paths.get(new URL(file.substring(0, file.indexOf("!/"))).toURI()));
                }
            }
        } catch (Exception e) {
            LOGGER.debug("Class loader scan for assets failed: {}", e.toString());
        }
        while (!todo.isEmpty()) {
            Path root = todo.poll().toAbsolutePath().normalize();
            if (!roots.add(root) || !Files.isRegularFile(root)) {
                continue;
            }
            try (JarFile jar = new JarFile(root.toFile())) {
                Manifest manifest = jar.getManifest();
                String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                if (classPath != null) {
                    for (String ref : classPath.trim().split("\\s+")) {
                        try {
                            todo.add(Paths.get(root.toUri().resolve(ref)));
                        } catch (RuntimeException ignored) {
                            // not a local file
                        }
                    }
                }
            } catch (IOException e) {
                // not a jar
            }
        }
        return roots;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
