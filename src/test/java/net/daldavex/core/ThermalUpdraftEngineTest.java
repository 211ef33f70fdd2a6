/*
 * Drives a test world one tick at a time to check the upward push given to an entity standing
 * above heat. oneTick zeroes the motion of both the server player and the client player, advances
 * one tick and returns the client's motion, so each assertion reads only what that tick added. The
 * single test covers reach, the cap, a solid block in the way, an unlit and a lit campfire,
 * gliding drift, and hot open ground at midday.
 */
package net.daldavex.core;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.daldavex.api.AmbientAPI;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThermalUpdraftEngineTest {
    @TempDir Path dir;

    /** Motion the player's client gets after one server tick, starting at rest. */
    private static Vec3 oneTick(TestWorld w) {
        w.player.m_20334_(0, 0, 0);
        // The client copy is reset as well, because it is the one that gets read.
        Minecraft.m_91087_().f_91074_.m_20334_(0, 0, 0);
        w.tick(1);
        return Minecraft.m_91087_().f_91074_.m_20184_();
    }

    @Test
    void livingEntityAboveHeatSourceIsLiftedEachTickAndGlidersDrift() {
        try (TestWorld w = new TestWorld(dir)) {
            w.level.setDayTime(0);
            w.moveTo(0.5, 70, 0.5);
            assertEquals(0, oneTick(w).f_82480_, "nothing below");

            // y 61 is nine blocks below the player at y 70, and the zero result marks it as out of
            // reach. y 62, eight below, gives 0.06 per tick.
            w.set(0, 61, 0, Blocks.f_49991_.m_49966_());
            assertEquals(0, oneTick(w).f_82480_, "lava 9 below: too far");
            w.set(0, 62, 0, Blocks.f_49991_.m_49966_());
            assertEquals(0.06, oneTick(w).f_82480_, 1e-6, "lava 8 below");
            // From 0.38, one tick of 0.06 would reach 0.44, so the 0.4 result shows that the speed
            // is capped.
            w.player.m_20334_(0, 0.38, 0);
            w.tick(1);
            assertEquals(0.4, Minecraft.m_91087_().f_91074_.m_20184_().f_82480_, 1e-6, "capped");
            // The stone at y 66 lies between the heat at y 62 and the player.
            w.set(0, 66, 0, Blocks.STONE.m_49966_());
            assertEquals(0, oneTick(w).f_82480_, "solid block between");

            // The campfire sits at y 67, above the stone, so only the campfire can account for any
            // lift, and its lit property decides.
            w.set(0, 67, 0, Blocks.f_50683_.m_49966_().m_61124_(CampfireBlock.f_51227_, false));
            assertEquals(0, oneTick(w).f_82480_, "unlit campfire");
            w.set(0, 67, 0, Blocks.f_50683_.m_49966_().m_61124_(CampfireBlock.f_51227_, true));
            assertEquals(0.06, oneTick(w).f_82480_, 1e-6, "lit campfire 3 below");

            // When gliding and facing +X, the same tick adds 0.02 along X and nothing along Z.
            w.player.setFallFlying(true);
            w.player.setRot(-90, 0); // facing +X
            Vec3 glide = oneTick(w);
            assertEquals(0.02, glide.f_82479_, 1e-6);
            assertEquals(0, glide.f_82481_, 1e-6);
            w.player.setFallFlying(false);

            // The player moves 20 blocks away from the placed blocks, so the lift here can only
            // come from the desert summer midday temperature, which is asserted to be at least 45.
            w.moveTo(20.5, 70, 0.5);
            w.level.setDefaultBiome(Biome.byName("desert"));
            w.level.setDayTime(6000);
            w.run("/ambient season set summer");
            assertTrue(AmbientAPI.getAmbientTemperature(w.level, new BlockPos(20, 70, 0)) >= 45);
            assertEquals(0.06, oneTick(w).f_82480_, 1e-6, "hot open ground at midday");
            // At day time 12000 the same ground gives no lift.
            w.level.setDayTime(12000);
            assertEquals(0, oneTick(w).f_82480_, "not midday");
        }
    }
}
