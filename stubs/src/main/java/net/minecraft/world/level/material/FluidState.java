// Stand-in for Minecraft 1.20.1: the fluid held by a block state.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() { return type; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }

    public boolean m_205070_(TagKey<Fluid> tag) { return type.is(tag); }

    @Override
    public String toString() { return "FluidState{" + type + "}"; }
}
