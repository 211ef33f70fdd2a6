// Stand-in for Minecraft 1.20.1: a tag id; here it also holds its members (filled by the tag classes).
package net.minecraft.tags;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation location;
    /**
     * Vanilla's TagKey is a plain id with no members; this one holds them, compared by identity.
     */
    private final Set<T> members = Collections.newSetFromMap(new IdentityHashMap<>());

    private TagKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public ResourceLocation registry() { return registry; }

    public ResourceLocation location() { return location; }

    @SafeVarargs
    public final TagKey<T> add(T... values) {
        Collections.addAll(members, values);
        return this;
    }

    public boolean contains(T value) { return members.contains(value); }

    public Set<T> members() { return Collections.unmodifiableSet(members); }

    @Override
    public String toString() { return "TagKey[" + registry + " / " + location + "]"; }
}
