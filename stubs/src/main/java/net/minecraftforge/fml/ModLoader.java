// Stand-in for Forge 47: loads one @Mod class the way FML does (stand-in only; readable host API).
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final byte[] SUBSCRIBER_DESC =
            "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);
    private static final Map<Class<?>, LoadedMod> LOADED = new LinkedHashMap<>();

    private ModLoader() {
    }

    /** A loaded mod: its id, instance, mod bus and contexts. */
    public static final class LoadedMod {
        public final String modId;
        public final Object instance;
        public final IEventBus modBus;
        public final ModLoadingContext context;
        public final FMLJavaModLoadingContext javaContext;
        public final List<Class<?>> subscribers;
        /** Items each creative tab received from BuildCreativeModeTabContentsEvent, by tab key. */
        public final Map<ResourceKey<CreativeModeTab>, List<ItemLike>> creativeTabContents = new LinkedHashMap<>();
        private Path gameDir;

        LoadedMod(String modId, Object instance, ModLoadingContext context, FMLJavaModLoadingContext javaContext,
                  List<Class<?>> subscribers, Path gameDir) {
            this.modId = modId;
            this.instance = instance;
            this.modBus = javaContext.getModEventBus();
            this.context = context;
            this.javaContext = javaContext;
            this.subscribers = List.copyOf(subscribers);
            this.gameDir = gameDir;
        }

        public Path gameDir() {
            return gameDir;
        }

        /** Loads SERVER configs from {@code <worldDir>/serverconfig} (Forge does this before ServerAboutToStartEvent). */
        public void loadServerConfig(Path worldDir) {
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, worldDir.resolve("serverconfig"));
        }

        /** Unloads SERVER configs (Forge does this when the server stops). */
        public void unloadServerConfig() {
            ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
        }
    }

    /**
     * Loads a mod like FML: construct, register @EventBusSubscriber classes, post RegisterEvent (blocks, items),
     * load CLIENT/COMMON configs from {@code <gameDir>/config}, post FMLCommonSetupEvent and (client)
     * FMLClientSetupEvent running their enqueued work, then RegisterGuiOverlaysEvent (client) and one
     * BuildCreativeModeTabContentsEvent per creative tab. Loading the same class again only reloads the
     * client/common configs from the new gameDir and returns the existing handle.
     */
    public static synchronized LoadedMod loadMod(Class<?> modClass, Path gameDir) {
        Path configDir = gameDir.resolve("config");
        LoadedMod existing = LOADED.get(modClass);
        if (existing != null) {
            existing.gameDir = gameDir;
            loadLocalConfigs(configDir);
            return existing;
        }
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " is not annotated with @Mod");
        String modId = mod.value();
        boolean client = FMLEnvironment.dist.isClient();

        ModLoadingContext context = new ModLoadingContext(modId);
        FMLJavaModLoadingContext javaContext = new FMLJavaModLoadingContext(modId);
        ModLoadingContext.setActive(context);
        FMLJavaModLoadingContext.setCurrent(javaContext);
        IEventBus modBus = javaContext.getModEventBus();

        Object instance;
        try {
            instance = modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to construct mod " + modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + modId, e);
        }

        List<Class<?>> subscribers = new ArrayList<>();
        // Only classes under the mod class's package in its own classpath entry are found, by a
        // byte search for the annotation descriptor; FML reads annotation scan data for every
        // class in the mod file.
        for (Class<?> c : findSubscribers(modClass)) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
            LOGGER.debug("Auto-subscribing {} to {}", c.getName(), sub.bus());
            bus.register(c);
            subscribers.add(c);
        }

        // Only these two registries get a RegisterEvent; FML posts one for every registry.
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));

        loadLocalConfigs(configDir);

        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        // The event and its enqueued work run at once on this thread; FML dispatches setup events
        // to mods in parallel and runs enqueued work afterwards on the main thread.
        modBus.post(common);
        common.runEnqueuedWork();
        if (client) {
            FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
            modBus.post(clientSetup);
            clientSetup.runEnqueuedWork();
            modBus.post(new RegisterGuiOverlaysEvent(modId));
        }
        LoadedMod loaded = new LoadedMod(modId, instance, context, javaContext, subscribers, gameDir);
        // Posted once per tab at load, on either side; Forge posts this event when a tab's
        // contents are built.
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            loaded.creativeTabContents.put(tab, event.getEntries());
        }
        LOADED.put(modClass, loaded);
        LOGGER.info("Loaded mod {} ({} event subscribers)", modId, subscribers.size());
        return loaded;
    }

    private static void loadLocalConfigs(Path configDir) {
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
        if (FMLEnvironment.dist.isClient()) ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir);
    }

    /** Classes under the mod class's package (same classpath entry) whose bytecode carries @Mod.EventBusSubscriber. */
    private static List<Class<?>> findSubscribers(Class<?> modClass) {
        String pkgPath = modClass.getPackageName().replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(root)) {
                Path base = root.resolve(pkgPath);
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                        if (contains(Files.readAllBytes(p), SUBSCRIBER_DESC)) {
                            names.add(root.relativize(p).toString().replace('\\', '/'));
                        }
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry e = entries.nextElement();
                        if (!e.getName().startsWith(pkgPath) || !e.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(e)) {
                            if (contains(in.readAllBytes(), SUBSCRIBER_DESC)) names.add(e.getName());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to scan mod classes of " + modClass.getName(), e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        names.sort(null);
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            try {
                classes.add(Class.forName(className, false, modClass.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Cannot load scanned class " + className, e);
            }
        }
        return classes;
    }

    private static boolean contains(byte[] data, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= data.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
