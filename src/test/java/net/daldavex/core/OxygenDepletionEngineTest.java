/*
 * Builds sealed stone rooms with burning light sources to check how OxygenDepletionEngine draws
 * oxygen down over ticks, which spaces it leaves alone, how a pocket recovers and that the level
 * reaches the client. room, openRoof and smallRoom are public because ConfinementDetectorTest
 * reuses them. 20.9 is the reading expected wherever no depletion should happen.
 */
package net.daldavex.core;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.daldavex.TestWorld;
import net.daldavex.client.ClientEnvironmentData;
import net.daldavex.config.AmbientServerConfig;
import net.daldavex.core.block.AmbientBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class OxygenDepletionEngineTest {
    @TempDir Path dir;

    /** A sx*sy*sz air room at x,y,z inside enough stone that it is no wide cave. */
    public static void room(TestWorld w, int x, int y, int z, int sx, int sy, int sz) {
        // The stone shell is 6 blocks thick in x and z and 5 in y around the air interior.
        for (int i = x - 6; i < x + sx + 6; i++)
            for (int j = y - 5; j < y + sy + 5; j++)
                for (int k = z - 6; k < z + sz + 6; k++)
                    w.set(i, j, k, (i >= x && i < x + sx && j >= y && j < y + sy && k >= z && k < z + sz
                            ? Blocks.f_50016_ : Blocks.STONE).m_49966_());
    }

    /** Digs a shaft up to the sky from x,y,z. */
    public static void openRoof(TestWorld w, int x, int y, int z) {
        for (int j = y; j < y + 6; j++) w.set(x, j, z, Blocks.f_50016_.m_49966_());
    }

    /** Small 3x2x3 room at 0,64,0 with four torches and the player inside. */
    public static void smallRoom(TestWorld w) {
        room(w, 0, 64, 0, 3, 2, 3);
        // i / 2 * 2 and i % 2 * 2 give x and z of 0 or 2, the four corners of the 3×3 floor; the
        // player stands in the middle.
        for (int i = 0; i < 4; i++) w.set(i / 2 * 2, 64, i % 2 * 2, Blocks.f_50081_.m_49966_());
        w.moveTo(1.5, 64, 1.5);
    }

    static float o2(TestWorld w, int x, int y, int z) {
        return OxygenDepletionEngine.getOxygenAt(w.level, new BlockPos(x, y, z));
    }

    @Test
    void sealedRoomWithFourTorchesFallsBelowThresholdInTwoMinutesAndSyncsToHud() {
        try (TestWorld w = new TestWorld(dir)) {
            room(w, 0, 64, 0, 5, 5, 5);
            w.set(0, 64, 0, Blocks.f_50081_.m_49966_());
            w.set(4, 64, 4, Blocks.f_50081_.m_49966_());
            w.set(0, 66, 2, Blocks.parseState("minecraft:wall_torch[facing=east]"));
            w.set(4, 66, 2, Blocks.parseState("minecraft:wall_torch[facing=west]"));
            w.moveTo(2.5, 64, 2.5);
            // 2400 ticks is two minutes at 20 ticks per second.
            w.tick(2400);
            float o = o2(w, 2, 64, 2);
            assertTrue(o < 12.5f, "O2 " + o);
            // The wall-torch spot two blocks up must read the same as the floor, so the pocket
            // holds one shared value, and that value must also have reached ClientEnvironmentData.
            assertEquals(o, o2(w, 4, 66, 2));
            assertEquals(o, ClientEnvironmentData.getCurrentOxygen());
        }
    }

    @Test
    void onlyConfinedAirThatIsNoWideCaveDepletes() {
        try (TestWorld w = new TestWorld(dir)) {
            BlockState fire = Blocks.f_50083_.m_49966_();
            room(w, 0, 64, 0, 3, 2, 3);
            room(w, 40, 64, 0, 3, 2, 3);
            openRoof(w, 41, 66, 1);
            room(w, 80, 64, 0, 9, 7, 9);
            // Each space gets one fire: the sealed room's corner, the room with its shaft, and
            // inside the 9×7×9 wide cave at x 84.
            for (int x : new int[] {0, 40, 84}) {
                w.set(x, 64, 0, fire);
                o2(w, x, 64, 0);
            }
            w.tick(100);
            assertTrue(o2(w, 0, 64, 0) < 20f, "" + o2(w, 0, 64, 0));
            assertEquals(20.9f, o2(w, 40, 64, 0));
            assertEquals(20.9f, o2(w, 84, 64, 0));
        }
    }

    @Test
    void sealedPocketRecoversOnlyWithRecoveryOrPlants() {
        try (TestWorld w = new TestWorld(dir)) {
            smallRoom(w);
            w.tick(100);
            // After 100 ticks the lit torches are swapped for unlit ones, so nothing burns any
            // more; without recovery the reading must stay exactly at the low level.
            for (int i = 0; i < 4; i++) w.set(i / 2 * 2, 64, i % 2 * 2, AmbientBlocks.UNLIT_TORCH.get().m_49966_());
            float low = o2(w, 1, 64, 1);
            assertTrue(low < 18f);
            w.tick(100);
            assertEquals(low, o2(w, 1, 64, 1));
            AmbientServerConfig.confinedPocketRecovery.set(true);
            w.tick(100);
            float recovered = o2(w, 1, 64, 1);
            assertTrue(recovered > low);
            AmbientServerConfig.confinedPocketRecovery.set(false);
            // The leaves sit in the wall just outside the room's z 0 face and must raise the level
            // further while recovery is off.
            w.set(1, 64, -1, Blocks.OAK_LEAVES.m_49966_());
            w.tick(100);
            assertTrue(o2(w, 1, 64, 1) > recovered);
        }
    }

    @Test
    void disabledReadsOpenAirAndUsesNothingUp() {
        try (TestWorld w = new TestWorld(dir)) {
            smallRoom(w);
            AmbientServerConfig.enableOxygenDepletion.set(false);
            w.tick(100);
            assertEquals(20.9f, o2(w, 1, 64, 1));
            AmbientServerConfig.enableOxygenDepletion.set(true);
            // Right after re-enabling the reading is still 20.9, so nothing was used up while
            // disabled; 20 more ticks are enough to start the drop.
            assertEquals(20.9f, o2(w, 1, 64, 1));
            w.tick(20);
            assertTrue(o2(w, 1, 64, 1) < 20.9f);
        }
    }
}
