/*
 * Checks translations two ways: every key that the main sources, enums, items and blocks name must
 * exist in the English language file, and the text a player actually reads from commands, the HUD,
 * item tooltips and the config screen must come out translated with its numbers filled in.
 */
package net.daldavex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.daldavex.client.AmbientDebugOverlay;
import net.daldavex.config.SimulationPreset;
import net.daldavex.core.EnclosureType;
import net.daldavex.core.Season;
import net.daldavex.core.block.AmbientBlocks;
import net.daldavex.core.item.AmbientItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.ConfigScreenHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LangKeysTest {

    @Test
    void everyKeyTheCodeUsesIsInEnUs() throws Exception {
        List<String> keys = new ArrayList<>();
        // Captures quoted literals of the form prefix.ambient.rest for the eight listed prefixes;
        // a literal with nothing after ambient. never matches, since at least one more character
        // is required.
        Pattern literal = Pattern.compile("\"((hud|gui|command|item|block|enclosure|season|tooltip)\\.ambient\\.[a-z0-9_.]+)\"");
        // The path is relative, so the test must run from the project root; the size check further
        // down catches a scan that found nothing.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path f : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                Matcher m = literal.matcher(Files.readString(f));
                while (m.find()) {
                    if (!m.group(1).endsWith(".")) keys.add(m.group(1)); // prefixes: completed by the enums below
                }
            }
        }
        // Each enum getter appends the lowercased constant name, so SPRING yields
        // season.ambient.spring.
        for (Season s : Season.values()) keys.add(s.getTranslationKey());
        for (EnclosureType e : EnclosureType.values()) keys.add(e.getTranslationKey());
        for (SimulationPreset p : SimulationPreset.values()) keys.add(p.getTranslationKey());
        // Touching MOD forces TestWorld's static initialiser to load the mod, which fills the
        // deferred registries read on the next lines.
        TestWorld.MOD.subscribers.size(); // registries filled by the host
        Stream.concat(AmbientItems.ITEMS.getEntries().stream(), AmbientBlocks.ITEMS.getEntries().stream())
            .forEach(i -> keys.add(i.get().m_5524_()));
        AmbientBlocks.BLOCKS.getEntries().forEach(b -> keys.add(b.get().m_7705_()));
        assertTrue(keys.size() > 100);
        // Comparing with an empty list makes a failure print every missing key at once, each only
        // once.
        assertEquals(List.of(), keys.stream().filter(k -> !TranslatableContents.hasTranslation(k)).distinct().toList());
    }

    @Test
    void whatThePlayerReadsIsEnglishWithItsNumbers(@TempDir Path dir) {
        List<String> lines = new ArrayList<>();
        try (TestWorld w = new TestWorld(dir)) {
            // The hud command below toggles the overlay, so it is forced off first to make that
            // toggle turn it on for the rendered frame, and switched off again afterwards for
            // later tests.
            AmbientDebugOverlay.setEnabled(false);
            for (String c : List.of("temp", "season get", "preset get", "hud")) {
                w.run("/ambient " + c).forEach(l -> lines.add(l.getString()));
            }
            GuiGraphics hud = new GuiGraphics(427, 240);
            Minecraft mc = Minecraft.m_91087_();
            mc.gui.render(hud, 0f);
            AmbientDebugOverlay.setEnabled(false);
            lines.addAll(hud.texts());
            for (var item : List.of(AmbientItems.THERMOMETER, AmbientItems.HYGROMETER, AmbientItems.BAROMETER)) {
                new ItemStack(item.get()).getTooltipLines(w.player, TooltipFlag.NORMAL).forEach(l -> lines.add(l.getString()));
            }
            Screen screen = TestWorld.MOD.context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .orElseThrow().screenFunction().apply(mc, null);
            mc.m_91152_(screen);
            GuiGraphics g = new GuiGraphics(mc.guiWidth, mc.guiHeight);
            screen.m_88315_(g, 0, 0, 0f);
            lines.addAll(g.texts());
            // Widget messages and tooltips are collected too, so an untranslated button label or
            // hover text is also caught.
            for (var c : screen.children()) {
                if (c instanceof AbstractWidget aw) {
                    lines.add(aw.m_6035_().getString());
                    if (aw.getTooltip() != null) lines.add(aw.getTooltip().getMessage().getString());
                }
            }
            mc.m_91152_(null);
        }
        String all = String.join("\n", lines);
        // A leftover key fragment such as hud.ambient. or an unfilled %s shows a missing
        // translation or missing format arguments.
        assertFalse(Pattern.compile("[a-z]+\\.ambient\\.|%s").matcher(all).find(), all);
        for (String expected : List.of("Season: Spring - Day 1/28 (0%) | ΔT -9.9°C", "Active preset: Realistic",
                ": Spring - Day 1/28 (0%) | ΔT -9.9°C", "Reading: ", "Season: Spring (-9.9°C)", "Humidity: ", "Status: ",
                " hPa (", "Tendency: ", "Season Length: 28 days", "Can only be changed from the menu, not in game.",
                "Can only be changed when creating the world.", "HUD Mode: ", "Save & Apply", "Enclosure: Open Air")) {
            assertTrue(all.contains(expected), expected + " in\n" + all);
        }
        // The temperature line must carry a one-decimal value, a signed two-decimal flux and a
        // signed one-decimal local bonus.
        assertTrue(all.matches("(?s).*Temp: -?\\d+\\.\\d°C \\(Flux [-+]\\d+\\.\\d\\d \\| Local [-+]\\d+\\.\\d°C\\).*"), all);
    }
}
