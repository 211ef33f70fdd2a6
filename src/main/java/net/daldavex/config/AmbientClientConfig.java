/*
 * Declares the client-side Forge config spec with two text entries under a "hud" section and turns
 * their raw text into enum values. The static block builds the spec once, when the class loads.
 * The getEffective methods read the values only after Forge reports the spec as loaded. Before
 * that, or when the text is not recognised, they fall back to DEBUG and TOP_LEFT.
 */
package net.daldavex.config;

import net.minecraftforge.common.ForgeConfigSpec;

@SuppressWarnings("unchecked")
public final class AmbientClientConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<String> hudMode;
    public static final ForgeConfigSpec.ConfigValue<String> hudAnchor;

    static {
        // Entries defined between push and pop are nested under the "hud" section, so the keys sit
        // at hud.hudMode and hud.hudAnchor.
        BUILDER.push("hud");

        hudMode = BUILDER.comment("HUD Display Mode: 'DEBUG' (full metrics), 'MINIMAL' (compact metrics), or 'OFF' (hidden). Default: 'DEBUG'")
                .define("hudMode", "DEBUG");

        hudAnchor = BUILDER.comment("HUD Screen Anchor: 'TOP_LEFT', 'TOP_RIGHT', or 'BOTTOM_LEFT'. Default: 'TOP_LEFT'")
                .define("hudAnchor", "TOP_LEFT");

        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    public enum HudMode {
        DEBUG, MINIMAL, OFF;
        /**
         * Trims and upper-cases the text before the lookup, so " minimal" yields MINIMAL. Null, or
         * any unmatched text such as "FULL", yields DEBUG instead of throwing.
         */
        public static HudMode fromString(String name) {
            if (name == null) return DEBUG;
            try {
                return valueOf(name.trim().toUpperCase());
            } catch (IllegalArgumentException e) {
                return DEBUG;
            }
        }
    }

    public enum HudAnchor {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT;
        /**
         * Parses the same way as HudMode.fromString: " top_right" gives TOP_RIGHT, and null or
         * unknown text gives TOP_LEFT.
         */
        public static HudAnchor fromString(String name) {
            if (name == null) return TOP_LEFT;
            try {
                return valueOf(name.trim().toUpperCase());
            } catch (IllegalArgumentException e) {
                return TOP_LEFT;
            }
        }
    }

    private AmbientClientConfig() {
        // Prevent instantiation
    }

    /**
     * Returns true if the Forge ForgeConfigSpec has been loaded.
     */
    public static boolean isLoaded() {
        // The getEffective methods rely on this check so that they never read a config value
        // before Forge has loaded the spec.
        return SPEC != null && SPEC.isLoaded();
    }

    /**
     * Helper to resolve the effective client HUD mode, safe for early access.
     */
    public static HudMode getEffectiveHudMode() {
        // Before loading, DEBUG is returned directly and the config value is not touched.
        if (isLoaded() && hudMode != null) {
            return HudMode.fromString(hudMode.get());
        }
        return HudMode.DEBUG;
    }
    
    /**
     * Helper to resolve the effective client HUD anchor, safe for early access.
     */
    public static HudAnchor getEffectiveHudAnchor() {
        if (isLoaded() && hudAnchor != null) {
            return HudAnchor.fromString(hudAnchor.get());
        }
        return HudAnchor.TOP_LEFT;
    }
}
