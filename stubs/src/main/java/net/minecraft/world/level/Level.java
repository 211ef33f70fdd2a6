// Stand-in for Minecraft 1.20.1: a dimension's world: blocks by position, biomes per column, time, weather, light.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    public static final ResourceLocation DIMENSION_REGISTRY = new ResourceLocation("minecraft", "dimension");
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION_REGISTRY, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION_REGISTRY, new ResourceLocation("minecraft", "the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION_REGISTRY, new ResourceLocation("minecraft", "the_end"));
    public static final int MAX_LEVEL_SIZE = 30_000_000;
    public static final int TICKS_PER_DAY = 24000;

    /** random */
    public final RandomSource f_46441_ = RandomSource.create();
    /** Every sound played here, as "namespace:sound@x,y,z". */
    public final List<String> sounds = new ArrayList<>();
    protected final ResourceKey<Level> dimension;
    protected final DimensionType dimensionType;
    protected final WorldInfo info;
    protected final Storage storage;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, WorldInfo info, Storage storage) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.info = info;
        this.storage = storage;
    }

    /** Time and weather; vanilla shares them between the dimensions of a server. */
    public static final class WorldInfo {
        public long dayTime;
        public long gameTime;
        public boolean raining;
        public boolean thundering;
    }

    /** Blocks (per column, by Y), light emitters and biomes of one dimension. */
    public static final class Storage {
        final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
        final Map<Long, Integer> emitters = new HashMap<>();
        final Map<Long, Holder<Biome>> biomes = new HashMap<>();
        Holder<Biome> defaultBiome;

        public Storage(Holder<Biome> defaultBiome) {
            this.defaultBiome = defaultBiome;
        }
    }

    /** Plains for the overworld-like dimensions, nether wastes for the nether, the end for the end. */
    public static Holder<Biome> defaultBiomeFor(ResourceKey<Level> dimension) {
        String name = dimension == NETHER ? "nether_wastes" : dimension == END ? "the_end" : "plains";
        return Biome.byName(name);
    }

    /** Block/biome storage, shared with a client view of this level. */
    public Storage getStorage() { return storage; }

    /** Time and weather holder, shared with other dimensions of the server and client views. */
    public WorldInfo getWorldInfo() { return info; }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    private static BlockState air() {
        return Blocks.f_50016_.m_49966_();
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Gives plain air outside build height; vanilla gives void air there.
        if (isOutsideBuildHeight(pos)) return air();
        TreeMap<Integer, BlockState> col = storage.columns.get(column(pos.m_123341_(), pos.m_123343_()));
        BlockState state = col == null ? null : col.get(pos.m_123342_());
        return state == null ? air() : state;
    }

    /** setBlock; flags bit 1 notifies neighbours. False when out of the world or unchanged. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46739_(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        long col = column(pos.m_123341_(), pos.m_123343_());
        if (state.m_60795_()) {
            TreeMap<Integer, BlockState> c = storage.columns.get(col);
            if (c != null) {
                c.remove(pos.m_123342_());
                if (c.isEmpty()) storage.columns.remove(col);
            }
        } else {
            storage.columns.computeIfAbsent(col, k -> new TreeMap<>()).put(pos.m_123342_(), state);
        }
        int emission = state.getLightEmission();
        if (emission > 0) storage.emitters.put(pos.m_121878_(), emission);
        else storage.emitters.remove(pos.m_121878_());
        // Only bit 1 is read; unlike vanilla, no onPlace, onRemove or client sync runs.
        if ((flags & 1) != 0) m_46672_(pos, state.m_60734_());
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** removeBlock: the block becomes air. */
    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always air here; vanilla leaves the fluid's block, such as water from a waterlogged
        // block.
        return m_7731_(pos, air(), 3 | (isMoving ? 64 : 0));
    }

    /** updateNeighborsAt: the stand-in models no neighbour reactions, so nothing changes. */
    public void m_46672_(BlockPos pos, Block block) {
    }

    /** Positions of every non-air block (a snapshot), e.g. for random ticks. */
    public List<BlockPos> getNonAirPositions() {
        List<BlockPos> out = new ArrayList<>();
        storage.columns.forEach((col, c) -> {
            int x = (int) (col >> 32), z = (int) (long) col;
            for (Integer y : c.keySet()) out.add(new BlockPos(x, y, z));
        });
        return out;
    }

    // ---- bounds ----

    @Override
    public int m_141937_() { return dimensionType.minY(); }

    @Override
    public int m_151558_() { return dimensionType.minY() + dimensionType.height(); }

    /** isInWorldBounds: inside build height and the horizontal world limit. */
    public boolean m_46739_(BlockPos pos) {
        // Excludes x or z of -30,000,000, which vanilla still counts as inside.
        return !isOutsideBuildHeight(pos) && Math.abs(pos.m_123341_()) < MAX_LEVEL_SIZE && Math.abs(pos.m_123343_()) < MAX_LEVEL_SIZE;
    }

    @Override
    public boolean m_46805_(BlockPos pos) { return true; }

    // ---- biomes ----

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        Holder<Biome> b = storage.biomes.get(column(pos.m_123341_(), pos.m_123343_()));
        return b != null ? b : storage.defaultBiome;
    }

    public void setBiome(int x, int z, Holder<Biome> biome) {
        storage.biomes.put(column(x, z), biome);
    }

    public void setBiome(int x, int z, ResourceLocation id) {
        Holder<Biome> b = Biome.get(id);
        if (b == null) throw new IllegalArgumentException("Unknown biome " + id);
        setBiome(x, z, b);
    }

    public void setBiome(int x, int z, ResourceKey<Biome> key) {
        setBiome(x, z, key.m_135782_());
    }

    /** Biome used for columns never set. */
    public void setDefaultBiome(Holder<Biome> biome) { storage.defaultBiome = biome; }

    // ---- heightmap and light ----

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> col = storage.columns.get(column(x, z));
        if (col != null) {
            for (Map.Entry<Integer, BlockState> e : col.descendingMap().entrySet()) {
                if (type.isOpaque().test(e.getValue())) return e.getKey() + 1;
            }
        }
        return m_141937_();
    }

    /** SKY: 15 unless an occluding block stands above (0 without sky light); BLOCK: nearest emitter minus distance. */
    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            if (!dimensionType.f_223549_()) return 0;
            TreeMap<Integer, BlockState> col = storage.columns.get(column(pos.m_123341_(), pos.m_123343_()));
            if (col != null) {
                NavigableMap<Integer, BlockState> above = col.tailMap(pos.m_123342_(), false);
                for (BlockState s : above.values()) if (s.m_60815_()) return 0;
            }
            return 15;
        }
        int best = 0;
        for (Map.Entry<Long, Integer> e : storage.emitters.entrySet()) {
            // Blocks never dim this light here, unlike vanilla's light engine.
            int light = e.getValue() - BlockPos.of(e.getKey()).distManhattan(pos);
            if (light > best) best = light;
        }
        return Math.min(best, 15);
    }

    // ---- time and weather ----

    /** getDayTime */
    public long m_46468_() { return info.dayTime; }

    /** getGameTime */
    public long m_46467_() { return info.gameTime; }

    public void setDayTime(long dayTime) { info.dayTime = dayTime; }

    /** One tick of the clocks. */
    public void tickTime() {
        // Both clocks always advance; vanilla holds day time while doDaylightCycle is off.
        info.gameTime++;
        info.dayTime++;
    }

    /** isRaining: never in a dimension without sky light. */
    public boolean m_46471_() { return info.raining && dimensionType.f_223549_(); }

    /** isThundering: only while raining. */
    public boolean m_46470_() { return info.thundering && m_46471_(); }

    /**
     * Takes effect at once; vanilla fades the rain level in over ticks.
     */
    public void setRaining(boolean raining) { info.raining = raining; }

    public void setThundering(boolean thundering) { info.thundering = thundering; }

    /** isRainingAt: raining, open sky, nothing motion-blocking above, biome rains (not dry, not snowing). */
    public boolean m_46758_(BlockPos pos) {
        if (!m_46471_() || !m_45527_(pos)) return false;
        if (m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) > pos.m_123342_()) return false;
        return m_204166_(pos).m_203334_().getPrecipitationAt(pos) == Biome.Precipitation.RAIN;
    }

    /** Fraction of the celestial cycle: 0 at noon (6000), 0.5 at midnight, eased around the horizon. */
    public float getTimeOfDay(float partialTick) {
        // Adds partialTick, which vanilla ignores, and skips the fixed time of dimensions such as
        // the nether.
        double d = ((info.dayTime + partialTick) / TICKS_PER_DAY - 0.25) % 1.0;
        if (d < 0) d += 1.0;
        double eased = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + eased) / 3.0f;
    }

    /** getSunAngle in radians */
    public float m_46490_(float partialTick) {
        return getTimeOfDay(partialTick) * (float) (Math.PI * 2);
    }

    // ---- misc ----

    @Override
    public RandomSource m_213780_() { return f_46441_; }

    @Override
    public DimensionType m_6042_() { return dimensionType; }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** getServer */
    @Nullable
    public abstract MinecraftServer m_7654_();

    public abstract List<? extends Player> players();

    /** playSound: recorded in {@link #sounds}. */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound + "@" + pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_());
    }

    protected static String coords(double x, double y, double z) {
        return String.format(Locale.ROOT, "%.2f,%.2f,%.2f", x, y, z);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]"; }
}
