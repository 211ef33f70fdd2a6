package net.daldavex;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;

/**
 * Test fixture: the mod loaded once by the stand-in host (as Forge loads it), and a fresh world in a folder
 * with one player joined at 0, y, 0.
 */
public final class TestWorld implements AutoCloseable {

    /**
     * GAME_DIR must come before MOD. Static initializers run in textual order and MOD reads
     * GAME_DIR.
     */
    public static final Path GAME_DIR = createGameDir();
    /**
     * The mod is loaded once per JVM and shared by every TestWorld, so the mod's static state
     * carries over between tests.
     */
    public static final ModLoader.LoadedMod MOD = ModLoader.loadMod(AmbientMod.class, GAME_DIR);

    public final Path worldDir;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    public TestWorld(Path worldDir) {
        this.worldDir = worldDir;
        this.server = new MinecraftServer(worldDir);
        server.start(MOD);
        this.level = server.m_129783_();
        this.player = server.joinPlayer("Dev");
        // Level 4 is the highest permission level, so permission checks never block the test
        // commands.
        player.permissionLevel = 4;
    }

    private static Path createGameDir() {
        try {
            Path dir = Files.createTempDirectory("ambient-game");
            Minecraft.create(dir);
            return dir;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs a command as the player; returns what the player was told. */
    public List<Component> run(String command) {
        // Each run gets a new command source, so the returned messages hold only this command's
        // output.
        return run(server.createCommandSource(player), command);
    }

    /** Runs a command as the server console; returns what the console was told. */
    public List<Component> runConsole(String command) {
        return run(server.createCommandSource(null), command);
    }

    private List<Component> run(CommandSourceStack source, String command) {
        server.getCommands().performPrefixedCommand(source, command);
        return source.messages;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // One server tick per iteration. Oxygen updates and syncs happen on every 20th tick.
            server.tickServer();
        }
    }

    public void set(int x, int y, int z, BlockState state) {
        level.m_46597_(new BlockPos(x, y, z), state);
    }

    public BlockState get(int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z));
    }

    /** Moves the player to x, y, z in its level. */
    public void moveTo(double x, double y, double z) {
        player.setPos(x, y, z);
    }

    @Override
    public void close() {
        // Stops the server. Tests open TestWorld in try-with-resources so this runs even when an
        // assertion fails.
        server.stop(MOD);
    }
}
