/*
 * Classifies a setting by when it may be edited. For a given ScreenContext it works out whether
 * the setting is editable, and which lock tooltip and badge to show when it is not.
 */
package net.daldavex.config;

import net.minecraft.network.chat.Component;

public enum ConfigMutability {
    ANYTIME,
    MENU_ONLY,
    CREATION_ONLY;

    public boolean isEditable(ScreenContext context) {
        // A null context counts as editable for every constant. In that case the tooltip is null
        // and the badge is the Component.m_237119_ result.
        if (context == null) return true;
        return switch (this) {
            case ANYTIME -> true;
            case MENU_ONLY -> context != ScreenContext.IN_GAME;
            case CREATION_ONLY -> context == ScreenContext.WORLD_CREATION;
        };
    }

    public Component getLockTooltip(ScreenContext context) {
        if (isEditable(context)) return null;
        // Reached only when the setting is not editable. For example, CREATION_ONLY in WORLD_EDIT
        // gets the creation_only key.
        if (this == CREATION_ONLY && context != ScreenContext.WORLD_CREATION) {
            return Component.m_237115_("gui.ambient.mutability.creation_only");
        }
        if (this == MENU_ONLY && context == ScreenContext.IN_GAME) {
            return Component.m_237115_("gui.ambient.mutability.menu_only");
        }
        return null;
    }

    public Component getBadgeComponent(ScreenContext context) {
        if (isEditable(context)) return Component.m_237119_();
        if (this == CREATION_ONLY) return Component.m_237115_("gui.ambient.badge.fixed");
        if (this == MENU_ONLY) return Component.m_237115_("gui.ambient.badge.menu_only");
        return Component.m_237119_();
    }

    public String getBadgeText(ScreenContext context) {
        return getBadgeComponent(context).getString();
    }
}
