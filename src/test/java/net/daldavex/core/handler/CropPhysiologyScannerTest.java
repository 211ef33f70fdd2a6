/*
 * Tests the crop-death rules of CropPhysiologyScanner. cropsDie plants wheat in a chosen biome and
 * ticks until all of it is gone, and the world tests pair it with a day time and season to force
 * frost or drought. drops rolls a block's loot a thousand times to check both the item and how
 * often it drops. The last test calls the static threshold predicates directly.
 */
package net.daldavex.core.handler;

import static net.daldavex.core.EnclosureType.*;
import static net.daldavex.core.handler.CropPhysiologyScanner.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.daldavex.TestWorld;
import net.daldavex.config.AmbientServerConfig;
import net.daldavex.core.block.AmbientBlocks;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CropPhysiologyScannerTest {
    @TempDir
    Path dir;

    /** A row of wheat beside the player; ticks the server until every crop is gone or maxTicks pass. */
    static boolean cropsDie(TestWorld w, String biome, int maxTicks) {
        w.level.setDefaultBiome(Biome.byName(biome));
        w.moveTo(0.5, 65, 0.5);
        // x from 2 to 6 gives five crops in one row, two to six blocks from the player.
        for (int x = 2; x < 7; x++) {
            w.set(x, 64, 0, Blocks.f_50093_.m_49966_());
            w.set(x, 65, 0, Blocks.WHEAT.m_49966_());
        }
        // Checks come every 40 ticks, so a death is seen up to 39 ticks late. The loop runs
        // ceil(maxTicks / 40) times, for example 150 checks for 6000 and 40 checks for 1600.
        for (int t = 0; t < maxTicks; t += 40) {
            w.tick(40);
            boolean alive = false;
            // alive stays true while any of the five positions still holds wheat, so true is
            // returned only when all five have changed.
            for (int x = 2; x < 7; x++) alive |= w.get(x, 65, 0).m_60713_(Blocks.WHEAT);
            if (!alive) return true;
        }
        return false;
    }

    /**
     * Calls the loot method 1000 times with the default state and null as the second argument. It
     * fails on any stack of another item and returns the number of stacks, not the item count.
     */
    static int drops(Block block, Item expected) {
        int n = 0;
        // The callers' bounds of 520 to 680 stacks over 1000 rolls centre on about 0.6 stacks per
        // roll, with room for chance.
        for (int i = 0; i < 1000; i++) {
            for (ItemStack s : block.m_49635_(block.m_49966_(), null)) {
                assertEquals(expected, s.getItem());
                n++;
            }
        }
        return n;
    }

    @Test
    void lethalFrostFreezesCropsNearThePlayer() {
        try (TestWorld w = new TestWorld(dir)) {
            w.level.setDayTime(18000); // night in snowy plains: below -4 °C
            assertTrue(cropsDie(w, "snowy_plains", 6000));
            // The first crop of the row stands for the rest when checking the frozen replacement.
            assertTrue(w.get(2, 65, 0).m_60713_(AmbientBlocks.FROZEN_CROP.get()));
            int n = drops(AmbientBlocks.FROZEN_CROP.get(), Items.f_42452_);
            assertTrue(n > 520 && n < 680, "snowballs " + n);
        }
    }

    @Test
    void lethalDesiccationWithersCropsAndDriesTheSoil() {
        try (TestWorld w = new TestWorld(dir)) {
            w.level.setDayTime(6000);
            w.run("/ambient season set summer"); // midday desert above 40 °C, ~1 % humidity
            assertTrue(cropsDie(w, "desert", 6000));
            assertTrue(w.get(2, 65, 0).m_60713_(AmbientBlocks.WITHERED_CROP.get()));
            // The soil under the crop is replaced too.
            assertTrue(w.get(2, 64, 0).m_60713_(Blocks.f_50493_));
            int n = drops(AmbientBlocks.WITHERED_CROP.get(), Items.f_42398_);
            assertTrue(n > 520 && n < 680, "sticks " + n);
        }
    }

    @Test
    void noCropDiesWhenPhysiologyIsOff() {
        try (TestWorld w = new TestWorld(dir)) {
            w.level.setDayTime(18000);
            // With the option off before any tick, 1600 ticks of snowy night must leave the wheat
            // in place.
            AmbientServerConfig.enableCropPhysiology.set(false);
            assertFalse(cropsDie(w, "snowy_plains", 1600));
            assertTrue(w.get(2, 65, 0).m_60713_(Blocks.WHEAT));
        }
    }

    @Test
    void onlyOpenCropsNearAPlayerOutsideASafeClimateAreAtRisk() {
        // Frost kills only strictly below -4: -4.1 is lethal and -4 is not.
        assertTrue(isLethalFrost(-4.1f));
        assertFalse(isLethalFrost(-4f));
        // Desiccation needs a temperature above 40 and humidity below 15. 40.1 with 15 fails on
        // humidity, and 40 with 5 fails on temperature.
        assertTrue(isLethalDesiccation(40.1f, 14.9f));
        assertFalse(isLethalDesiccation(40.1f, 15f) || isLethalDesiccation(40f, 5f));
        // The safe range accepts 10 and 30 at its edges and needs humidity above 30. Humidity of
        // exactly 30 is rejected, as are 9.9 and 30.1.
        assertTrue(isSafeClimate(10f, 30.1f) && isSafeClimate(30f, 90f));
        assertFalse(isSafeClimate(20f, 30f) || isSafeClimate(9.9f, 50f) || isSafeClimate(30.1f, 50f));
        // Open and canopy enclosures leave crops exposed, while isolated, greenhouse and solarium
        // enclosures protect them.
        assertFalse(isCropProtected(OPEN) || isCropProtected(CANOPY));
        assertTrue(isCropProtected(ISOLATED) && isCropProtected(GREENHOUSE) && isCropProtected(SOLARIUM));
    }
}
