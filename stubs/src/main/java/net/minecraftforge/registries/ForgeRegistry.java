// Stand-in for Forge 47: the registry implementation (insertion-ordered, ids unique).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Runnable bootstrap;
    private final BiConsumer<ResourceLocation, V> onAdd;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name, Runnable bootstrap, BiConsumer<ResourceLocation, V> onAdd) {
        this.name = name;
        this.bootstrap = bootstrap;
        this.onAdd = onAdd;
    }

    @Override
    public ResourceLocation getRegistryName() { return name; }

    @Override
    public void register(ResourceLocation key, V value) {
        if (byId.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration of " + key + " in " + name);
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + name + ": " + key + " and " + byValue.get(value));
        }
        byId.put(key, value);
        byValue.put(value, key);
        onAdd.accept(key, value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        bootstrap.run();
        return byId.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        // An unknown key gives null in this stub, while Forge returns the default entry (air for
        // blocks and items) of a defaulted registry.
        bootstrap.run();
        return byId.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        // An unregistered value gives null here, while Forge falls back to the registry's default
        // key.
        bootstrap.run();
        return byValue.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        bootstrap.run();
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Collection<V> getValues() {
        bootstrap.run();
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() { return "Registry[" + name + "]"; }
}
