// Stand-in for Minecraft 1.20.1: a player connected to the server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** Operator level (0..4) used for this player's commands. */
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) m_9236_(); }

    /** Moves the player to another dimension, keeping the position (no events: the host fires them). */
    public Entity changeLevel(ServerLevel destination) {
        // Unlike vanilla, only the level field changes.
        setLevel(destination);
        return this;
    }
}
