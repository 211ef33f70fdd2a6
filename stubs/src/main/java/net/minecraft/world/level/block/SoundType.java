// Stand-in for Minecraft 1.20.1: a block's sound set (no sound is kept).
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType STONE = new SoundType(SoundEvents.STONE_BREAK);
    public static final SoundType f_56736_ = new SoundType(SoundEvents.WOOD_BREAK);
    public static final SoundType f_56744_ = new SoundType(SoundEvents.f_11983_);
    public static final SoundType f_56758_ = new SoundType(SoundEvents.f_11838_);
    public static final SoundType GRASS = new SoundType(SoundEvents.f_11988_);
    public static final SoundType WOOL = new SoundType(SoundEvents.WOOL_BREAK);

    /**
     * Stores nothing; Minecraft's keeps volume, pitch and sounds.
     */
    public SoundType(SoundEvent breakSound) {
    }
}
