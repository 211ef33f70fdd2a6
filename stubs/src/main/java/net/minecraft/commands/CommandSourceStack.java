// Stand-in for Minecraft 1.20.1: who runs a command (level, position, entity, permission) and where feedback goes.
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class CommandSourceStack {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommandSourceStack.class);

    /** Every line sent to this source, successes and failures, in order. */
    public final List<Component> messages = new ArrayList<>();

    private final ServerLevel level;
    private final Vec3 position;
    @Nullable
    private final Entity entity;
    private final int permissionLevel;
    private final MinecraftServer server;

    public CommandSourceStack(ServerLevel level, Vec3 position, @Nullable Entity entity, int permissionLevel,
                              MinecraftServer server) {
        this.level = level;
        this.position = position;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.server = server;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public Vec3 m_81371_() {
        return position;
    }

    @Nullable
    public Entity m_81373_() {
        return entity;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Sends feedback to this source; broadcasting to other operators is not modelled. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        send(message.get());
    }

    /** Sends an error line, styled red. */
    public void m_81352_(Component message) {
        send(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    /**
     * In this stub every line is recorded in messages and then sent to the entity if it is a
     * Player, or logged otherwise; Minecraft instead hands lines to the source's CommandSource and
     * drops them when the source is silent.
     */
    private void send(Component line) {
        messages.add(line);
        if (entity instanceof Player player) {
            player.sendSystemMessage(line);
        } else {
            LOGGER.info("[command output] {}", line.getString());
        }
    }
}
