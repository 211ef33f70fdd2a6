// Stand-in for Minecraft 1.20.1: the vanilla sound events the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_11838_ = register("block.crop.break");
    public static final SoundEvent f_11874_ = register("item.firecharge.use");
    public static final SoundEvent f_11937_ = register("block.fire.extinguish");
    public static final SoundEvent f_11942_ = register("item.flintandsteel.use");
    public static final SoundEvent f_11983_ = register("block.glass.break");
    public static final SoundEvent f_11988_ = register("block.grass.break");
    public static final SoundEvent WOOD_BREAK = register("block.wood.break");
    public static final SoundEvent STONE_BREAK = register("block.stone.break");
    public static final SoundEvent WOOL_BREAK = register("block.wool.break");

    /**
     * Only builds the event, unlike vanilla, which also registers it in the sound event registry.
     */
    private static SoundEvent register(String path) {
        return SoundEvent.createVariableRangeEvent(new ResourceLocation("minecraft", path));
    }
}
