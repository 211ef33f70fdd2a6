/*
 * Lists crop stress states, each with a display label, a growth multiplier and a lethal flag;
 * OPTIMAL is the only state with a nonzero multiplier, and FROST_LETHAL and DESICCATION_LETHAL are
 * the lethal ones.
 */
package net.daldavex.core;

/**
 * Níveis de estresse de colheitas
 */
public enum CropStressLevel {
    OPTIMAL("Ideal", 1.0f, false),
    COLD_DORMANCY("Dormência por Frio", 0.0f, false),
    FROST_LETHAL("Geada Letal", 0.0f, true),
    HEAT_STRESS("Estresse Térmico", 0.0f, false),
    DESICCATION_LETHAL("Dessecação Letal", 0.0f, true);

    private final String displayName;
    private final float baseMultiplier;
    private final boolean lethal;

    CropStressLevel(String displayName, float baseMultiplier, boolean lethal) {
        this.displayName = displayName;
        this.baseMultiplier = baseMultiplier;
        this.lethal = lethal;
    }

    public String getDisplayName() {
        return displayName;
    }

    public float getBaseMultiplier() {
        return baseMultiplier;
    }

    public boolean isLethal() {
        return lethal;
    }

    /**
     * Tests identity rather than the multiplier, so only OPTIMAL grows.
     */
    public boolean canGrow() {
        return this == OPTIMAL;
    }
}
