/*
 * Checks that loading the mod once, through the shared TestWorld fixture, registers what the game
 * depends on: the mod's blocks, its items and their creative tab placement, both config specs, the
 * network channel, the config screen factory and the HUD overlay.
 */
package net.daldavex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.daldavex.config.AmbientClientConfig;
import net.daldavex.config.AmbientServerConfig;
import net.daldavex.network.SyncOxygenPacket;
import net.daldavex.network.SyncSeasonPacket;
import net.daldavex.network.ToggleHudPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class AmbientModTest {

    @Test
    void loadingRegistersBlocksItemsConfigsChannelScreenHudAndTabs() {
        // Reading TestWorld.MOD runs TestWorld's static initialiser, so the mod is loaded here
        // unless an earlier test in the same JVM already did it.
        var mod = TestWorld.MOD;
        for (String b : List.of("unlit_torch", "unlit_wall_torch", "withered_crop", "frozen_crop")) {
            assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("ambient", b)), b);
        }
        // Flattens the entries of every creative tab into one list, so each item can be found
        // whichever tab holds it.
        List<Object> tabbed = mod.creativeTabContents.values().stream().flatMap(List::stream).map(i -> (Object) i.m_5456_()).toList();
        for (String i : List.of("unlit_torch", "withered_crop", "frozen_crop", "thermometer", "hygrometer", "barometer")) {
            var item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("ambient", i));
            assertNotNull(item, i);
            assertTrue(tabbed.contains(item), i + " in a creative tab");
        }
        assertTrue(ConfigTracker.INSTANCE.configs(ModConfig.Type.SERVER).stream().anyMatch(c -> c.getSpec() == AmbientServerConfig.SPEC));
        assertTrue(ConfigTracker.INSTANCE.configs(ModConfig.Type.CLIENT).stream().anyMatch(c -> c.getSpec() == AmbientClientConfig.SPEC));
        // The list is compared in order, so registering the three packet types in a different
        // order also fails this test.
        assertEquals(List.of(ToggleHudPacket.class, SyncOxygenPacket.class, SyncSeasonPacket.class),
            NetworkRegistry.getChannel(new ResourceLocation("ambient", "main")).getMessageTypes());
        assertTrue(mod.context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).isPresent());
        assertTrue(GuiOverlayManager.getOverlays().stream().anyMatch(o -> o.id().equals(new ResourceLocation("ambient", "ambient_debug"))));
    }
}
