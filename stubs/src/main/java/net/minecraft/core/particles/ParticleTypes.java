// Stand-in for Minecraft 1.20.1: the vanilla particle types the mod spawns.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType f_123744_ = register("flame");
    public static final SimpleParticleType f_123762_ = register("smoke");
    public static final SimpleParticleType f_123777_ = register("campfire_cosy_smoke");
    public static final SimpleParticleType f_175821_ = register("snowflake");
    public static final SimpleParticleType SOUL_FIRE_FLAME = register("soul_fire_flame");

    /**
     * Builds an unregistered type from its id, where Minecraft registers each type in the particle
     * type registry.
     */
    private static SimpleParticleType register(String path) {
        return new SimpleParticleType(new ResourceLocation("minecraft", path));
    }
}
