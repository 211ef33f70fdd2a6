package net.daldavex.core;

import net.daldavex.api.AmbientAPI;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Thermal Updraft System (Thermosyphon).
 * <p>
 * Simulates vertical convective wind currents above:
 * <ul>
 *   <li>Lava</li>
 *   <li>Lit campfires</li>
 *   <li>Hot ground under open sky at midday</li>
 * </ul>
 * All sources apply the same lift.
 * </p>
 * 
 * <h3>Entity Effect:</h3>
 * <p>
 * When updraft is active, applies to LivingEntities:
 * <ul>
 *   <li>Upward velocity boost (vertical component)</li>
 *   <li>Horizontal drift in look direction for players gliding with elytra</li>
 * </ul>
 * </p>
 */
public final class ThermalUpdraftEngine {
    
    /**
     * Only static members; the class is never instantiated.
     */
    private ThermalUpdraftEngine() {}
    
    // ===== CONFIGURATION =====
    
    /** Vertical acceleration applied to entities above heat sources */
    public static final float UPDRAFT_LIFT_ACCELERATION = 0.06f;
    
    /** Maximum vertical velocity from updraft (prevents flying too high) */
    public static final double MAX_VERTICAL_SPEED = 0.4;
    
    /** Search distance for lava below (blocks) */
    public static final int LAVA_HEIGHT_LIMIT = 8;
    
    /** Search distance for campfire below (blocks) */
    public static final int CAMPFIRE_HEIGHT_LIMIT = 4;
    
    /** Temperature threshold for desert hot air updraft (°C) */
    public static final double DESERT_GROUND_TEMP_THRESHOLD = 45.0;
    
    // ===== DETECTION METHODS =====
    
    /**
     * Calculates the updraft force for a given position.
     *
     * @param level The world level
     * @param pos   The player's position
     * @return Updraft force: 0.0 (no updraft) or UPDRAFT_LIFT_ACCELERATION
     */
    public static float getUpdraftForce(final Level level, final BlockPos pos) {
        // Check for updraft sources below and return force if present
        return hasUpdraft(level, pos) ? UPDRAFT_LIFT_ACCELERATION : 0.0f;
    }
    
    /**
     * Checks if there is an active updraft at the given position.
     *
     * @param level The world level
     * @param pos   The position to check
     * @return true if updraft is active
     */
    public static boolean hasUpdraft(final Level level, final BlockPos pos) {
        // Null inputs give no updraft, so getUpdraftForce returns 0.
        if (level == null || pos == null) return false;
        
        // Lava below in search distance
        if (isLavaBelow(level, pos, LAVA_HEIGHT_LIMIT)) {
            // Sources are checked in order and the first hit returns. They never stack: any source
            // yields the same single lift.
            return true;
        }
        
        // Campfire below in search distance
        if (isCampfireBelow(level, pos, CAMPFIRE_HEIGHT_LIMIT)) {
            return true;
        }
        
        // Hot desert at midday
        if (isHotDesertMidday(level, pos)) {
            // The temperature lookup in this check only runs when neither block scan found a
            // source.
            return true;
        }
        
        return false;
    }
    
    /**
     * Checks if there is lava below.
     */
    public static boolean isLavaBelow(final Level level, final BlockPos pos, final int searchDistance) {
        // The scan moves a mutable copy, so the caller's pos is never changed.
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        
        // The scan starts one block below pos and covers at most searchDistance blocks, never
        // going below m_141937_. For lava that is y-1 down to y-8.
        int minY = Math.max(level.m_141937_(), pos.m_123342_() - searchDistance);
        
        for (int y = pos.m_123342_() - 1; y >= minY; y--) {
            checkPos.m_142448_(y);
            BlockState state = level.m_8055_(checkPos);
            
            // Direct lava check
            if (state.m_60713_(Blocks.f_49991_) || state.m_60819_().m_205070_(FluidTags.f_13132_)) {
                return true;
            }
            
            // If solid block without air/water passage, stop searching
            if (state.m_60815_() && !state.m_60795_()) {
                // The scan stops at the first block where m_60815_ holds and m_60795_ does not, so
                // a source underneath it is not seen.
                break;
            }
        }
        
        return false;
    }
    
    /**
     * Checks if there is an active campfire below.
     */
    public static boolean isCampfireBelow(final Level level, final BlockPos pos, final int searchDistance) {
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        
        int minY = Math.max(level.m_141937_(), pos.m_123342_() - searchDistance);
        
        for (int y = pos.m_123342_() - 1; y >= minY; y--) {
            checkPos.m_142448_(y);
            BlockState state = level.m_8055_(checkPos);
            
            // The first campfire found decides the result. An unlit one returns false without
            // scanning further down. The m_61138_ check runs before m_61143_ reads the property.
            if (state.m_60713_(Blocks.f_50683_) || state.m_60713_(Blocks.f_50684_)) {
                // Only a lit campfire counts
                return state.m_61138_(CampfireBlock.f_51227_) && state.m_61143_(CampfireBlock.f_51227_);
            }
            
            if (state.m_60815_() && !state.m_60795_()) {
                break;
            }
        }
        
        return false;
    }
    
    /**
     * Checks if the player is in a hot desert at midday.
     */
    public static boolean isHotDesertMidday(final Level level, final BlockPos pos) {
        // Verify it's midday (4000-10000 ticks of the day)
        long dayTime = Math.floorMod(level.m_46468_(), ThermalEngine.DAY_CYCLE_TICKS);
        // The window is inclusive at both ends and applies every day. Day time 28000 wraps to 4000
        // and counts.
        if (dayTime < 4000 || dayTime > 10000) {
            return false;
        }
        
        // Requires open sky above
        if (!level.m_45527_(pos)) {
            // The open-sky check runs before the temperature lookup.
            return false;
        }
        
        // Check if the temperature is high (desert biome)
        double temp = AmbientAPI.getAmbientTemperature(level, pos);
        // The threshold is inclusive: exactly 45°C counts.
        return temp >= DESERT_GROUND_TEMP_THRESHOLD;
    }
    
    // ===== ENTITY APPLICATION =====
    
    /**
     * Applies thermosyphon effect to a living entity.
     * <p>
     * Effects applied:
     * <ul>
     *   <li>Vertical: Adds upward motion (velocity Y)</li>
     *   <li>Horizontal: Slight drift in look direction while gliding</li>
     * </ul>
     * </p>
     *
     * @param entity The entity to affect
     */
    public static void applyUpdraft(final LivingEntity entity) {
        // Lift is added once per call and capped at MAX_VERTICAL_SPEED. An entity already rising
        // faster than 0.4 is set back down to 0.4.
        Vec3 motion = entity.m_20184_();
        
        // Vertical force: Rise up
        double newYMotion = Math.min(motion.f_82480_ + UPDRAFT_LIFT_ACCELERATION, MAX_VERTICAL_SPEED);
        
        // Drift is 0.02 times the look vector, applied once per call.
        double horizontalBoost = 0.02; // Small horizontal drift for visual feedback
        
        // Store the horizontal velocity before modification
        double xMotion = motion.f_82479_;
        // Horizontal motion is taken before any change, so the drift below is added to the
        // original values, not stacked.
        double zMotion = motion.f_82481_;
        
        // Apply vertical motion
        entity.m_20334_(xMotion, newYMotion, zMotion);
        
        // For players gliding with elytra: clear fall distance and drift based on facing direction
        if (entity instanceof Player player && player.m_21255_()) {
            // m_183634_ runs on every tick a gliding player is in an updraft.
            player.m_183634_();
            Vec3 look = player.m_20154_();
            double driftX = look.f_82479_ * horizontalBoost;
            double driftZ = look.f_82481_ * horizontalBoost;
            // This overwrites the earlier m_20334_ call with the same Y and drifted X and Z.
            entity.m_20334_(xMotion + driftX, newYMotion, zMotion + driftZ);
        }

        // Send the new velocity to the client, which moves players
        entity.f_19864_ = true;
    }
    
    // ===== EVENT HANDLERS =====
    
    /**
     * Main entity tick handler for thermosyphon effect.
     */
    @SubscribeEvent
    public static void onLivingTick(final LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs for every living entity on every tick, so the block scans run that often too.
        Level level = entity.m_9236_();
        
        // Server-side only
        if (level.m_5776_()) return;
        
        // Check for updraft at entity's position
        BlockPos pos = entity.m_20183_();
        // Lift accumulates per tick: starting from rest, the 0.06 steps hit the 0.4 cap on the
        // seventh tick.
        if (hasUpdraft(level, pos)) {
            applyUpdraft(entity);
        }
    }
}
