// Stand-in for Minecraft 1.20.1: a player (name, game mode, received chat lines).
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** Every system message received, in order. */
    public final List<Component> chat = new ArrayList<>();
    private final String name;
    private boolean creative;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
        // The UUID is always derived from the name, as in offline mode, while vanilla takes it
        // from the game profile.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getScoreboardName() { return name; }

    public Component getName() { return Component.m_237113_(name); }

    /** isCreative */
    public boolean m_7500_() { return creative; }

    public void setCreative(boolean creative) { this.creative = creative; }

    public void sendSystemMessage(Component message) { chat.add(message); }
}
