// Stand-in for Minecraft 1.20.1: fluid tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidTags {
    private FluidTags() {}

    public static final TagKey<Fluid> f_13131_ = create("water");
    public static final TagKey<Fluid> f_13132_ = create("lava");

    static {
        // Flowing water and flowing lava are not members here, unlike vanilla's tags.
        f_13131_.add(Fluids.WATER);
        f_13132_.add(Fluids.LAVA);
    }

    private static TagKey<Fluid> create(String path) {
        return TagKey.create(new ResourceLocation("minecraft", "fluid"), new ResourceLocation("minecraft", path));
    }
}
