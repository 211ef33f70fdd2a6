// Stand-in for Minecraft 1.20.1: a server-side dimension with players, particles sent to clients and saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

public class ServerLevel extends Level {
    /** Every sendParticles call, as "namespace:particle@x,y,z*count". */
    public final List<String> particles = new ArrayList<>();
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type) {
        this(server, dimension, type, new WorldInfo());
    }

    /** A dimension sharing time and weather with another one (as vanilla's derived levels do). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, WorldInfo sharedInfo) {
        super(dimension, type, sharedInfo, new Storage(defaultBiomeFor(dimension)));
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dimensionFolder(server.m_129843_(LevelResource.f_78182_), dimension).resolve("data"));
    }

    /** The save folder of a dimension, laid out like vanilla (DIM-1 for the nether, DIM1 for the end). */
    public static Path dimensionFolder(Path worldDir, ResourceKey<Level> dimension) {
        if (dimension == OVERWORLD) return worldDir;
        if (dimension == NETHER) return worldDir.resolve("DIM-1");
        if (dimension == END) return worldDir.resolve("DIM1");
        return worldDir.resolve("dimensions").resolve(dimension.m_135782_().m_135827_()).resolve(dimension.m_135782_().m_135815_());
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    public boolean m_5776_() { return false; }

    /** players: the server's players currently in this level. */
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : server.players) if (p.m_9236_() == this) out.add(p);
        return out;
    }

    @Override
    public List<ServerPlayer> players() { return m_6907_(); }

    /** sendParticles: recorded in {@link #particles}; returns how many players are near enough (32 blocks) to see them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles.add(particle.writeToString() + "@" + coords(x, y, z) + "*" + count);
        int seen = 0;
        // The offsets and speed are ignored and no packet is sent, unlike vanilla, which sends the
        // particles to each player near enough.
        for (ServerPlayer p : m_6907_()) {
            double ox = p.getX() - x, oy = p.getY() - y, oz = p.getZ() - z;
            if (ox * ox + oy * oy + oz * oz < 32 * 32) seen++;
        }
        return seen;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }
}
