// Stand-in for Minecraft 1.20.1: a particle type without options.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    /**
     * Minecraft's constructor takes a boolean, not an id.
     */
    public SimpleParticleType(ResourceLocation id) {
        super(id);
    }

    @Override
    public SimpleParticleType getType() { return this; }

    @Override
    public String writeToString() { return getId().toString(); }
}
