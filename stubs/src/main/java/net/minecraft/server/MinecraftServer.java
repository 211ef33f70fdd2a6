// Stand-in for Minecraft 1.20.1: the integrated server: world folder, dimensions, players, tick counter, commands.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.packs.resources.FolderResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModLoader;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    public final Path worldDir;
    /** Overworld first, then the nether (sharing the overworld's time and weather). */
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    /** Connected players (the host adds/removes them). */
    public final List<ServerPlayer> players = new ArrayList<>();
    public int tickCount;
    private final Commands commands = new Commands();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir.toAbsolutePath().normalize();
        ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD, DimensionType.OVERWORLD);
        levels.put(Level.OVERWORLD, overworld);
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, DimensionType.NETHER, overworld.getWorldInfo()));
    }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    /** getWorldPath */
    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.getId()).normalize(); }

    /** getTickCount */
    public int m_129921_() { return tickCount; }

    public Commands getCommands() { return commands; }

    // ---- Host lifecycle (what the integrated server does around the mod) ----

    /**
     * Starts the world as Forge does: the clock and weather from {@code level.dat}, SERVER configs from
     * {@code <world>/serverconfig}, ServerAboutToStartEvent, the data pack reload ({@code <world>/datapacks/*}) and RegisterCommandsEvent.
     */
    public void start(ModLoader.LoadedMod mod) {
        Path levelDat = worldDir.resolve("level.dat");
        if (Files.exists(levelDat)) {
            Level.WorldInfo info = m_129783_().getWorldInfo();
            // Read as Java properties text here; the game's level.dat is gzip-compressed NBT.
            try (var in = Files.newBufferedReader(levelDat)) {
                java.util.Properties p = new java.util.Properties();
                p.load(in);
                info.dayTime = Long.parseLong(p.getProperty("DayTime", "0"));
                info.gameTime = Long.parseLong(p.getProperty("Time", "0"));
                info.raining = Boolean.parseBoolean(p.getProperty("raining"));
                info.thundering = Boolean.parseBoolean(p.getProperty("thundering"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        mod.loadServerConfig(worldDir);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        reloadResources();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** /reload: collects the reload listeners and feeds them every pack folder under {@code <world>/datapacks}. */
    public void reloadResources() {
        List<Path> packs = new ArrayList<>();
        Path folder = worldDir.resolve("datapacks");
        if (Files.isDirectory(folder)) {
            try (var stream = Files.list(folder)) {
                // Only folders count, in name order; the game also reads zipped packs and applies
                // the enabled list.
                stream.filter(Files::isDirectory).sorted().forEach(packs::add);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        for (PreparableReloadListener listener : event.getListeners()) {
            listener.reload(new FolderResourceManager(packs));
        }
    }

    /** A player joins at the overworld spawn; the in-process client gets its LocalPlayer and ClientLevel. */
    public ServerPlayer joinPlayer(String name) {
        ServerLevel overworld = m_129783_();
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        // Always column 0,0; the game uses the world spawn point, spread by the spawnRadius
        // gamerule.
        player.setPos(0.5, overworld.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        players.add(player);
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel clientLevel = new ClientLevel(overworld);
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = new LocalPlayer(player, clientLevel);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Moves a player to another dimension (the client follows) and posts PlayerChangedDimensionEvent. */
    public void changeDimension(ServerPlayer player, ResourceKey<Level> dimension) {
        ResourceKey<Level> from = player.m_9236_().m_46472_();
        ServerLevel destination = levels.get(dimension);
        player.changeLevel(destination);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.serverPlayer == player) {
            mc.f_91073_ = new ClientLevel(destination);
            mc.f_91074_.setLevel(mc.f_91073_);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, dimension));
    }

    /** Respawn after death: back at the overworld spawn, motion cleared, PlayerRespawnEvent. */
    public void respawn(ServerPlayer player) {
        // The same ServerPlayer is kept; the game creates a new ServerPlayer on respawn and may
        // place it at a bed or anchor.
        if (player.m_9236_() != m_129783_()) changeDimension(player, Level.OVERWORLD);
        player.setPos(0.5, m_129783_().m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        player.m_20334_(0, 0, 0);
        sendMotion(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }

    /** The velocity packet: the client player takes the server's motion (vanilla sends it when hurtMarked). */
    private static void sendMotion(ServerPlayer player) {
        player.f_19864_ = false;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.serverPlayer == player) mc.f_91074_.setDeltaMovement(player.m_20184_());
    }

    /** A command source for a player (its permission level) or, with null, the server console (level 4). */
    public CommandSourceStack createCommandSource(@Nullable ServerPlayer player) {
        if (player == null) {
            return new CommandSourceStack(m_129783_(), Vec3.ZERO, null, 4, this);
        }
        return new CommandSourceStack(player.serverLevel(), player.position(), player, player.permissionLevel, this);
    }

    /**
     * One server tick as vanilla orders it: ServerTickEvent START, per level LevelTickEvent START, the clock, random
     * ticks (3 per 4096 blocks), players (PlayerTickEvent START, LivingTickEvent, PlayerTickEvent END, motion if marked),
     * LevelTickEvent END, then ServerTickEvent END.
     */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, () -> true));
            if (level == m_129783_()) level.tickTime();
            for (BlockPos pos : level.getNonAirPositions()) {
                BlockState state = level.m_8055_(pos);
                // Each non-air block has a 3-in-4096 chance, the same average as the default
                // randomTickSpeed of 3 per 16×16×16 section; the gamerule is ignored.
                if (state.isRandomlyTicking() && level.f_46441_.m_188503_(4096) < 3) {
                    state.randomTick(level, pos, level.f_46441_);
                }
            }
            for (ServerPlayer player : List.copyOf(level.m_6907_())) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
                if (player.f_19864_) sendMotion(player);
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, () -> true));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
    }

    /** Stops the world: saved data, clock and weather ({@code level.dat}, text here) written, SERVER configs unloaded, the client leaves. */
    public void stop(ModLoader.LoadedMod mod) {
        for (ServerLevel level : levels.values()) {
            level.m_8895_().save();
        }
        Level.WorldInfo info = m_129783_().getWorldInfo();
        try {
            Files.createDirectories(worldDir);
            Files.writeString(worldDir.resolve("level.dat"), "DayTime=" + info.dayTime + "\nTime=" + info.gameTime
                    + "\nraining=" + info.raining + "\nthundering=" + info.thundering + "\n");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        mod.unloadServerConfig();
        players.clear();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = null;
        mc.f_91073_ = null;
    }
}
