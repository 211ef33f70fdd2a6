// Stand-in for Minecraft 1.20.1: the client's view of a server level (same blocks, biomes, time and weather).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Local players currently viewing this level (kept by LocalPlayer.setLevel). */
    public final List<LocalPlayer> localPlayers = new ArrayList<>();

    public ClientLevel(ServerLevel serverLevel) {
        // Shares the server level's data; Minecraft's client level keeps its own.
        super(serverLevel.m_46472_(), serverLevel.m_6042_(), serverLevel.getWorldInfo(), serverLevel.getStorage());
    }

    @Override
    public boolean m_5776_() { return true; }

    /** A client level has no server. */
    @Override
    public MinecraftServer m_7654_() { return null; }

    @Override
    public List<LocalPlayer> players() { return localPlayers; }
}
