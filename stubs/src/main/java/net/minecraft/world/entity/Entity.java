// Stand-in for Minecraft 1.20.1: something in a level with a position, rotation and velocity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public float fallDistance;
    /** hurtMarked: the velocity changed on the server and is sent to the client at the end of the tick. */
    public boolean f_19864_;
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;

    protected Entity(Level level) {
        this.level = level;
    }

    /** level */
    public Level m_9236_() { return level; }

    protected void setLevel(Level level) { this.level = level; }

    /**
     * Sets only the coordinates; vanilla also moves the bounding box and block position.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(getX(), getY(), getZ()); }

    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.containing(getX(), getY(), getZ()); }

    /** getDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    /** getUUID */
    public UUID m_20148_() { return uuid; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    /** Yaw (0 = south, 90 = west) and pitch (positive = down), in degrees. */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** getLookAngle: unit vector from yaw and pitch. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(getXRot());
        double yaw = -Math.toRadians(getYRot());
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    /** resetFallDistance */
    public void m_183634_() { fallDistance = 0; }
}
