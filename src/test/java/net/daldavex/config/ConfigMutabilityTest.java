/*
 * Checks the lock rules of ConfigMutability. ANYTIME is editable in every ScreenContext with no
 * lock tooltip. MENU_ONLY is locked only IN_GAME. CREATION_ONLY is editable only in
 * WORLD_CREATION. Where a row is locked, getLockTooltip gives the notice the config screen shows
 * on hover, and CREATION_ONLY also gives the badge text Fixed.
 */
package net.daldavex.config;

import static net.daldavex.config.ScreenContext.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ConfigMutabilityTest {

    @Test
    void rowsLockPerContextWithTheirNotice() {
        for (ScreenContext c : ScreenContext.values()) {
            assertTrue(ConfigMutability.ANYTIME.isEditable(c));
            assertNull(ConfigMutability.ANYTIME.getLockTooltip(c));
        }
        assertTrue(ConfigMutability.MENU_ONLY.isEditable(WORLD_CREATION));
        assertTrue(ConfigMutability.MENU_ONLY.isEditable(WORLD_EDIT));
        assertFalse(ConfigMutability.MENU_ONLY.isEditable(IN_GAME));
        assertEquals("Can only be changed from the menu, not in game.",
                ConfigMutability.MENU_ONLY.getLockTooltip(IN_GAME).getString());

        assertTrue(ConfigMutability.CREATION_ONLY.isEditable(WORLD_CREATION));
        assertNull(ConfigMutability.CREATION_ONLY.getLockTooltip(WORLD_CREATION));
        // WORLD_EDIT and IN_GAME both lock CREATION_ONLY with the same notice and badge.
        for (ScreenContext c : new ScreenContext[] {WORLD_EDIT, IN_GAME}) {
            assertFalse(ConfigMutability.CREATION_ONLY.isEditable(c));
            assertEquals("Can only be changed when creating the world.",
                    ConfigMutability.CREATION_ONLY.getLockTooltip(c).getString());
            assertEquals("Fixed", ConfigMutability.CREATION_ONLY.getBadgeText(c));
        }
        assertEquals("", ConfigMutability.CREATION_ONLY.getBadgeText(WORLD_CREATION));
    }
}
