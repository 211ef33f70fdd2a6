/*
 * Draws a translucent box of environment readings on the HUD each time the overlay is called,
 * gated by a static enabled flag and the configured HUD mode. The HUD_OVERLAY lambda first reads
 * temperature, humidity, oxygen and season values at the player's block position. Outside minimal
 * mode it also reads meteorology, pressure, enclosure and breakdown figures. It then measures
 * every built line to size the box, places the box by the configured anchor, fills the background
 * and draws three or six lines top to bottom. getTemperatureColor picks the first line's colour
 * from the final temperature.
 */
package net.daldavex.client;

import java.util.Locale;

import net.daldavex.api.AmbientAPI;
import net.daldavex.config.AmbientClientConfig;
import net.daldavex.core.ConfinementDetector;
import net.daldavex.core.EnclosureType;
import net.daldavex.core.EnclosureTypeDetector;
import net.daldavex.core.Season;
import net.daldavex.core.SeasonsEngine;
import net.daldavex.core.ThermalBreakdown;
import net.daldavex.core.item.ScientificInstrumentHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Ambient Debug Overlay.
 * Provides real-time environmental telemetry.
 */
public final class AmbientDebugOverlay {
    
    /**
     * Shared by all callers and starting false, so nothing is drawn until setEnabled or toggle
     * turns it on, even when the HUD mode is not OFF.
     */
    private static boolean enabled = false;
    
    private AmbientDebugOverlay() {
        // Utility class - prevent instantiation
    }
    
    public static boolean isEnabled() {
        return enabled;
    }
    
    public static void setEnabled(boolean value) {
        enabled = value;
    }
    
    /**
     * Flips the flag and returns the new state, so a caller can report whether the overlay is now
     * shown.
     */
    public static boolean toggle() {
        enabled = !enabled;
        return enabled;
    }
    
    public static final IGuiOverlay HUD_OVERLAY = (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        AmbientClientConfig.HudMode hudMode = AmbientClientConfig.getEffectiveHudMode();
        // Both conditions must pass: the mode must not be OFF and the flag must be set, so either
        // one alone hides the overlay.
        if (hudMode == AmbientClientConfig.HudMode.OFF || !enabled) return;
        
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        
        // Returns before any level query, so no reading is taken while the player or level is
        // absent.
        if (player == null || mc.f_91073_ == null) return;
        // Skips drawing while either of the two f_91066_ flags checked here is set.
        if (mc.f_91066_.f_92063_ || mc.f_91066_.f_92062_) return;
        
        BlockPos playerPos = player.m_20183_();
        ThermalBreakdown breakdown = AmbientAPI.getTemperatureBreakdown(mc.f_91073_, playerPos);
        float humidity = AmbientAPI.getHumidity(mc.f_91073_, playerPos);
        // Uses the value stored in ClientEnvironmentData once setCurrentOxygen has been called at
        // least once; before that it computes oxygen from the level at the player's position.
        float oxygen = ClientEnvironmentData.isInitialized() 
            ? ClientEnvironmentData.getCurrentOxygen()
            : AmbientAPI.getOxygenLevel(mc.f_91073_, playerPos);
        
        Font font = mc.f_91062_;
        
        // 1. Temperature Line
        float thermalFlux = AmbientAPI.getThermalFlux(mc.f_91073_, playerPos);
        String thermalFluxStr = String.format(Locale.ROOT, "%+.2f", thermalFlux);
        String tempLocalStr = String.format(Locale.ROOT, "%+.1f", breakdown.localHeatModifier());
        Component tempDetails = Component.m_237110_("hud.ambient.temperature.details", thermalFluxStr, tempLocalStr);
        Component line1 = Component.m_237110_("hud.ambient.temperature", 
                String.format(Locale.ROOT, "%.1f", breakdown.finalTemperature()), tempDetails);
        
        // 2. Oxygen Line
        String oxygenColor;
        String oxygenStatusKey;
        // Three bands: above 18 is normal, 14 up to 18 inclusive is low, below 14 is critical; for
        // example 18.0 shows as low and 13.9 as critical.
        if (oxygen > 18.0f) {
            oxygenColor = "§b";  // Aqua
            oxygenStatusKey = "hud.ambient.oxygen.normal";
        } else if (oxygen >= 14.0f) {
            oxygenColor = "§e";  // Yellow
            oxygenStatusKey = "hud.ambient.oxygen.low";
        } else {
            // Alternates with the level's m_46467_ count: remainders 0 to 4 give §c and 5 to 9
            // give §4, so the value blinks in ten-unit cycles.
            oxygenColor = mc.f_91073_.m_46467_() % 10 < 5 ? "§c" : "§4";  // Flashing red / dark red
            oxygenStatusKey = "hud.ambient.oxygen.critical";
        }
        
        // The trailing §r resets formatting, so the status text after the number is not tinted by
        // the oxygen colour.
        String oxygenValueStr = oxygenColor + String.format(Locale.ROOT, "%.1f", oxygen) + "§r";
        Component oxygenStatusComp = Component.m_237115_(oxygenStatusKey);
        Component o2Comp = Component.m_237110_("hud.ambient.oxygen", oxygenValueStr, oxygenStatusComp);
        // Humidity and oxygen share one line, because the oxygen component is passed as an
        // argument of the humidity key.
        Component line2 = Component.m_237110_("hud.ambient.humidity", String.format(Locale.ROOT, "%.1f", humidity), o2Comp);
        
        // 3. Season Line
        Season season = AmbientAPI.getCurrentSeason(mc.f_91073_);
        int dayOfSeason = AmbientAPI.getDayOfSeason(mc.f_91073_);
        int daysDuration = SeasonsEngine.getDaysPerSeason();
        // Scaled to a percentage; a progress of 0.25 shows as 25 once the %.0f format rounds it.
        float progress = AmbientAPI.getSeasonProgress(mc.f_91073_) * 100.0f;
        float seasonDelta = AmbientAPI.getSeasonalTemperatureDelta(mc.f_91073_);
        
        String colorFormat = switch (season) {
            case SPRING -> "§a";
            case SUMMER -> "§6";
            case AUTUMN -> "§c";
            case WINTER -> "§b";
        };
        // The season name is resolved to a plain string here so the colour code can wrap it before
        // it is passed as an argument.
        String seasonNameStr = colorFormat + Component.m_237115_(season.getTranslationKey()).getString() + "§r";
        Component lineSeason = Component.m_237110_("hud.ambient.season", 
                seasonNameStr, dayOfSeason, daysDuration, 
                String.format(Locale.ROOT, "%.0f", progress), 
                String.format(Locale.ROOT, "%+.1f", seasonDelta));
        
        // Extended lines, hidden in minimal mode
        boolean minimal = hudMode == AmbientClientConfig.HudMode.MINIMAL;
        // Start as empty components so the minimal path still has defined values, though they are
        // neither measured nor drawn then.
        Component line3 = Component.m_237119_();
        Component line4 = Component.m_237119_();
        Component line5 = Component.m_237119_();
        // Declared outside the block because the pressure line's draw colour also depends on it;
        // it stays 0 in minimal mode.
        float updraft = 0;
        
        if (!minimal) {
            float instability = AmbientAPI.getAtmosphericInstability(mc.f_91073_, playerPos);
            float thunder = AmbientAPI.getStormPotential(mc.f_91073_, playerPos);
            float pressure = AmbientAPI.getHydrostaticPressure(mc.f_91073_, playerPos);
            updraft = AmbientAPI.getUpdraftForce(mc.f_91073_, playerPos);
            int skyLight = mc.f_91073_.m_45517_(LightLayer.SKY, playerPos);
            
            line3 = Component.m_237110_("hud.ambient.meteorology", 
                    String.format(Locale.ROOT, "%.1f", instability), 
                    String.format(Locale.ROOT, "%.1f", thunder));
                    
            // Only pressure above 1.0 counts as offset: 1.3 gives 0.3, and anything at or below
            // 1.0 gives 0.
            double hydroOffset = Math.max(0.0, pressure - 1.0);
            // The updraft suffix is added only when the updraft force is positive; otherwise an
            // empty component adds nothing to the line.
            Component updraftTrigger = updraft > 0 ? Component.m_237115_("hud.ambient.pressure.updraft") : Component.m_237119_();
            
            float pHpa = ScientificInstrumentHelper.atmToHpa(pressure);
            float hHpa = ScientificInstrumentHelper.atmToHpa((float) hydroOffset);
            
            line4 = Component.m_237110_("hud.ambient.pressure", 
                    String.format(Locale.ROOT, "%.1f", pHpa),
                    String.format(Locale.ROOT, "%+.1f hPa", hHpa)).m_7220_(updraftTrigger);
            
            EnclosureType type = EnclosureTypeDetector.detect(mc.f_91073_, playerPos);
            Component enclosureTransKey;
            // An isolated enclosure is refined further: confined with m_123342_ below 55 reads as
            // cave, confined at 55 or above as sealed, and not confined as isolated.
            if (type == EnclosureType.ISOLATED) {
                if (ConfinementDetector.isConfined(mc.f_91073_, playerPos)) {
                    if (playerPos.m_123342_() < 55) {
                        enclosureTransKey = Component.m_237115_("enclosure.ambient.cave");
                    } else {
                        enclosureTransKey = Component.m_237115_("enclosure.ambient.sealed");
                    }
                } else {
                    enclosureTransKey = Component.m_237115_("enclosure.ambient.isolated");
                }
            } else if (type == EnclosureType.GREENHOUSE) {
                // Greenhouse and solarium both show the breakdown's solar modifier as a signed
                // gain, each under its own key.
                String gainStr = String.format(Locale.ROOT, "%+.1f", breakdown.solarModifier());
                enclosureTransKey = Component.m_237110_("hud.ambient.enclosure.greenhouse_gain", gainStr);
            } else if (type == EnclosureType.SOLARIUM) {
                String gainStr = String.format(Locale.ROOT, "%+.1f", breakdown.solarModifier());
                enclosureTransKey = Component.m_237110_("hud.ambient.enclosure.solarium_gain", gainStr);
            } else {
                // Every other enclosure type shows its own translation key with no extra value.
                enclosureTransKey = Component.m_237115_(type.getTranslationKey());
            }
            
            Component enclosureComp = Component.m_237110_("hud.ambient.enclosure", enclosureTransKey);
            
            MutableComponent details = Component.m_237110_("hud.ambient.breakdown",
                    String.format(Locale.ROOT, "%.1f", breakdown.biomeTemperature()),
                    String.format(Locale.ROOT, "%+.1f", breakdown.altitudeModifier()),
                    String.format(Locale.ROOT, "%+.1f", breakdown.solarModifier()),
                    String.format(Locale.ROOT, "%+.1f", breakdown.weatherModifier()));
                    
            // Joins the breakdown, enclosure and sky light readings into one line, separated by
            // literal " | " pieces.
            line5 = details.m_7220_(Component.m_237113_(" | "))
                    .m_7220_(enclosureComp)
                    .m_7220_(Component.m_237113_(" | "))
                    .m_7220_(Component.m_237110_("hud.ambient.skylight", skyLight));
        }
        
        // Width calculation
        int line1W = font.m_92852_(line1);
        int line2W = font.m_92852_(line2);
        int lineSW = font.m_92852_(lineSeason);
        // Hidden lines count as zero width, so they cannot widen the box in minimal mode.
        int line3W = minimal ? 0 : font.m_92852_(line3);
        int line4W = minimal ? 0 : font.m_92852_(line4);
        int line5W = minimal ? 0 : font.m_92852_(line5);
        
        int maxWidth = Math.max(Math.max(line1W, line2W), lineSW);
        if (!minimal) {
            maxWidth = Math.max(maxWidth, Math.max(Math.max(line3W, line4W), line5W));
        }
        
        // The extra 12 pads the text: the background starts 5 left of it and ends 7 past the
        // widest line.
        int boxWidth = maxWidth + 12;
        int linesCount = minimal ? 3 : 6;
        // Each line takes f_92710_ plus 2 of spacing, with 4 more added; if f_92710_ is 9, minimal
        // gives 3*9+6+4 = 37 and full gives 6*9+12+4 = 70.
        int boxHeight = linesCount * font.f_92710_ + (linesCount * 2) + 4;
        
        // Coordinates
        AmbientClientConfig.HudAnchor anchor = AmbientClientConfig.getEffectiveHudAnchor();
        int x, y;
        
        // Each placement keeps a 10-pixel margin from its corner; on a 480-wide screen, a 200-wide
        // box at TOP_RIGHT starts at x = 270.
        switch (anchor) {
            case TOP_RIGHT -> {
                x = screenWidth - boxWidth - 10;
                y = 10;
            }
            case BOTTOM_LEFT -> {
                x = 10;
                y = screenHeight - boxHeight - 10;
            }
            // Any anchor other than TOP_RIGHT and BOTTOM_LEFT uses the top-left corner.
            default -> {
                x = 10;
                y = 10;
            }
        }
        
        // Render Base Background
        guiGraphics.m_280509_(x - 5, y - 4, x + boxWidth - 5, y + boxHeight - 4, 0x88000000);
        
        // Render Lines
        int currentY = y;
        
        // Only this line's colour follows the temperature; the others use fixed colours or ones
        // chosen by season or updraft.
        guiGraphics.m_280614_(font, line1, x, currentY, getTemperatureColor(breakdown.finalTemperature()), false);
        // Each drawn line moves down by the same step used in boxHeight, which keeps the text
        // inside the background.
        currentY += font.f_92710_ + 2;
        
        guiGraphics.m_280614_(font, line2, x, currentY, 0xFFFFFF, false);
        currentY += font.f_92710_ + 2;
        
        int seasonTextColor = switch (season) {
            case SPRING -> 0xA5D6A7;
            case SUMMER -> 0xFFD54F;
            case AUTUMN -> 0xFFAB91;
            case WINTER -> 0x80DEEA;
        };
        guiGraphics.m_280614_(font, lineSeason, x, currentY, seasonTextColor, false);
        currentY += font.f_92710_ + 2;
        
        if (!minimal) {
            guiGraphics.m_280614_(font, line3, x, currentY, 0xCE93D8, false);
            currentY += font.f_92710_ + 2;
            
            // Turns 0xFFCA28 when the updraft is positive, matching the suffix added to the line,
            // and is 0x80CBC4 otherwise.
            int pressureColor = updraft > 0 ? 0xFFCA28 : 0x80CBC4;
            guiGraphics.m_280614_(font, line4, x, currentY, pressureColor, false);
            currentY += font.f_92710_ + 2;
            
            guiGraphics.m_280614_(font, line5, x, currentY, 0xAAAAAA, false);
        }
    };
    
    /**
     * Thresholds are checked in order: below 0, below 10, up to 26, up to 35, then anything
     * higher; 26.0 returns 0x81C784 while 26.1 returns 0xFFB74D.
     */
    public static int getTemperatureColor(double temperature) {
        if (temperature < 0) return 0x64B5F6;
        if (temperature < 10) return 0x81D4FA;
        if (temperature <= 26) return 0x81C784;
        if (temperature <= 35) return 0xFFB74D;
        return 0xE57373;
    }
}
