// Stand-in for Minecraft 1.20.1: a (possibly registry-bound) reference to a value, e.g. Holder<Biome>.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** unwrapKey: the registry key when the holder is bound to one. */
    Optional<ResourceKey<T>> m_203543_();

    default boolean is(ResourceKey<T> key) {
        return m_203543_().map(k -> k == key).orElse(false);
    }

    static <T> Holder<T> direct(T value) {
        return new Reference<>(null, value);
    }

    static <T> Holder<T> reference(ResourceKey<T> key, T value) {
        return new Reference<>(key, value);
    }

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        private Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() { return value; }

        @Override
        public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }

        @Override
        public String toString() { return "Reference{" + (key == null ? "direct" : key.m_135782_()) + "}"; }
    }
}
