// Stand-in for Minecraft 1.20.1: a particle to spawn (type plus options).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();

    /** The particle as text, e.g. "minecraft:smoke". */
    String writeToString();
}
