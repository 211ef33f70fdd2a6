// Stand-in for Minecraft 1.20.1: the block face a player aimed at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    private final Vec3 location;
    private final Direction direction;

    /**
     * Ignores blockPos and inside, which vanilla stores.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        this.location = location;
        this.direction = direction;
    }

    public Vec3 getLocation() { return location; }
    public Direction getDirection() { return direction; }
}
