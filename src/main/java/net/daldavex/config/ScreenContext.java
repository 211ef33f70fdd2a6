/*
 * Names the screen an edit is made from, as checked by ConfigMutability.isEditable.
 */
package net.daldavex.config;

public enum ScreenContext {
    WORLD_CREATION,
    WORLD_EDIT,
    IN_GAME
}
