// Stand-in for Minecraft 1.20.1: the client player, mirroring one ServerPlayer in a ClientLevel (its own motion).
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer, ClientLevel level) {
        super(level, serverPlayer.getScoreboardName());
        this.serverPlayer = serverPlayer;
        level.localPlayers.add(this);
    }

    /** Swaps the viewed level (e.g. after a dimension change). */
    public void setLevel(ClientLevel level) {
        ClientLevel old = (ClientLevel) m_9236_();
        if (old != null) old.localPlayers.remove(this);
        super.setLevel(level);
        level.localPlayers.add(this);
    }

    /**
     * Every override below forwards to serverPlayer in this stub, so reading or changing position,
     * rotation or held items here does the same on the server player; a real LocalPlayer keeps its
     * own copy of this state.
     */
    @Override public void setPos(double x, double y, double z) { serverPlayer.setPos(x, y, z); }
    @Override public double getX() { return serverPlayer.getX(); }
    @Override public double getY() { return serverPlayer.getY(); }
    @Override public double getZ() { return serverPlayer.getZ(); }
    @Override public float getYRot() { return serverPlayer.getYRot(); }
    @Override public float getXRot() { return serverPlayer.getXRot(); }
    @Override public void setRot(float yRot, float xRot) { serverPlayer.setRot(yRot, xRot); }
    @Override public UUID m_20148_() { return serverPlayer.m_20148_(); }
    @Override public void m_183634_() { serverPlayer.m_183634_(); }
    @Override public ItemStack m_21120_(InteractionHand hand) { return serverPlayer.m_21120_(hand); }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) { serverPlayer.setItemInHand(hand, stack); }
    @Override public boolean m_21255_() { return serverPlayer.m_21255_(); }
    @Override public void setFallFlying(boolean fallFlying) { serverPlayer.setFallFlying(fallFlying); }
    @Override public boolean m_7500_() { return serverPlayer.m_7500_(); }
    @Override public void setCreative(boolean creative) { serverPlayer.setCreative(creative); }
}
