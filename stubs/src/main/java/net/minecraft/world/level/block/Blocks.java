// Stand-in for Minecraft 1.20.1: the vanilla blocks the mod names plus a few to build worlds with.
package net.minecraft.world.level.block;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    private Blocks() {}

    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air().m_60910_()));
    public static final Block STONE = register("stone", new Block(solid()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(solid()));
    public static final Block f_50440_ = register("grass_block", new Block(solid().m_60918_(SoundType.GRASS)));
    public static final Block f_50493_ = register("dirt", new Block(solid().m_60918_(SoundType.GRASS)));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(solid()));
    public static final Block f_50599_ = register("podzol", new Block(solid()));
    public static final Block f_50195_ = register("mycelium", new Block(solid()));
    public static final Block f_152549_ = register("rooted_dirt", new Block(solid()));
    public static final Block f_220864_ = register("mud", new Block(solid()));
    public static final Block f_220834_ = register("muddy_mangrove_roots", new Block(solid()));
    public static final Block SAND = register("sand", new Block(solid()));
    /**
     * No MOISTURE property, unlike Minecraft's farmland, which carries MOISTURE 0 to 7.
     */
    public static final Block f_50093_ = register("farmland", new Block(solid().randomTicks()) {
        private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 15, 16);

        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            return SHAPE;
        }
    });
    /**
     * A plain Block with no AXIS property, unlike Minecraft's oak log, so "oak_log[axis=y]" gives
     * null from parseState.
     */
    public static final Block OAK_LOG = register("oak_log", new Block(solid().m_60918_(SoundType.f_56736_)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(solid().m_60918_(SoundType.f_56736_)));
    /**
     * A plain Block without Minecraft's leaf properties (distance, persistent, waterlogged), and
     * it never decays.
     */
    public static final Block OAK_LEAVES = register("oak_leaves",
            new Block(solid().m_60955_().m_60918_(SoundType.GRASS)));
    public static final Block WHITE_WOOL = register("white_wool", new Block(solid().m_60918_(SoundType.WOOL)));
    public static final Block f_50335_ = register("hay_block", new Block(solid().m_60918_(SoundType.GRASS)));
    public static final Block f_49990_ = register("water",
            new LiquidBlock(Fluids.WATER, Properties.m_284310_().m_60910_().strength(100.0f)));
    public static final Block f_49991_ = register("lava",
            new LiquidBlock(Fluids.LAVA, Properties.m_284310_().m_60910_().strength(100.0f).lightLevel(s -> 15)));
    public static final Block f_50034_ = register("grass", new BushBlock(plant()));
    public static final Block f_50035_ = register("fern", new BushBlock(plant()));
    /**
     * A plain BushBlock, so dead bush needs the soil BushBlock accepts; in Minecraft it may also
     * stand on sand and terracotta.
     */
    public static final Block f_50036_ = register("dead_bush", new BushBlock(plant()));
    public static final Block WHEAT = register("wheat", new CropBlock(crop()));
    public static final Block CARROTS = register("carrots", new CropBlock(crop()));
    public static final Block f_50058_ = register("glass", new GlassBlock(glass()));
    public static final Block WHITE_STAINED_GLASS = register("white_stained_glass", new StainedGlassBlock(glass()));
    public static final Block f_152498_ = register("tinted_glass", new TintedGlassBlock(glass()));
    public static final Block GLASS_PANE = register("glass_pane", new IronBarsBlock(glass()));
    public static final Block IRON_BARS = register("iron_bars", new IronBarsBlock(solid().m_60955_()));
    public static final Block f_50081_ = register("torch",
            new TorchBlock(torch().lightLevel(s -> 14), ParticleTypes.f_123744_));
    public static final Block f_50082_ = register("wall_torch",
            new WallTorchBlock(torch().lightLevel(s -> 14), ParticleTypes.f_123744_));
    public static final Block f_50083_ = register("fire", fire(15));
    public static final Block f_50084_ = register("soul_fire", fire(10));
    public static final Block f_50094_ = register("furnace", furnace());
    public static final Block f_50619_ = register("smoker", furnace());
    public static final Block f_50620_ = register("blast_furnace", furnace());
    public static final Block f_50683_ = register("campfire",
            new CampfireBlock(true, 1, solid().m_60955_().m_60918_(SoundType.f_56736_).lightLevel(litEmission(15))));
    public static final Block f_50684_ = register("soul_campfire",
            new CampfireBlock(false, 2, solid().m_60955_().m_60918_(SoundType.f_56736_).lightLevel(litEmission(10))));

    private static Properties solid() {
        return Properties.m_284310_();
    }

    private static Properties plant() {
        return Properties.m_284310_().m_60910_().m_60966_().m_60918_(SoundType.GRASS);
    }

    private static Properties crop() {
        return Properties.m_284310_().m_60910_().m_60966_().randomTicks().m_60918_(SoundType.f_56758_);
    }

    private static Properties glass() {
        return Properties.m_284310_().m_60955_().m_60918_(SoundType.f_56744_);
    }

    private static Properties torch() {
        return Properties.m_284310_().m_60910_().m_60966_().m_60918_(SoundType.f_56736_);
    }

    private static ToIntFunction<BlockState> litEmission(int level) {
        return s -> s.m_61143_(BlockStateProperties.LIT) ? level : 0;
    }

    private static Block fire(int light) {
        return new Block(Properties.m_284310_().m_60910_().m_60966_().m_60918_(SoundType.WOOL).lightLevel(s -> light)) {
            private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 1, 16);

            @Override
            public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
                return SHAPE;
            }
        };
    }

    private static Block furnace() {
        return new AbstractFurnaceBlock(solid().lightLevel(litEmission(13))) {};
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }

    /**
     * Parses "ns:path[prop=value,...]" (namespace defaults to minecraft) against the block registry.
     * Returns null for an unknown block, property or value.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState parseState(String text) {
        String s = text.trim();
        String props = null;
        int open = s.indexOf('[');
        if (open >= 0) {
            if (!s.endsWith("]")) return null;
            props = s.substring(open + 1, s.length() - 1).trim();
            s = s.substring(0, open).trim();
        }
        ResourceLocation id = ResourceLocation.m_135820_(s);
        if (id == null || !ForgeRegistries.BLOCKS.containsKey(id)) return null;
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        BlockState state = block.m_49966_();
        if (props == null || props.isEmpty()) return state;
        for (String pair : props.split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length != 2) return null;
            Property prop = block.getStateDefinition().getProperty(kv[0].trim());
            if (prop == null) return null;
            java.util.Optional<Comparable> value = prop.getValue(kv[1].trim());
            if (value.isEmpty()) return null;
            state = state.m_61124_(prop, value.get());
        }
        return state;
    }
}
