// Stand-in for Forge 47: logical side (client or server) of a piece of game logic.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    /**
     * Forge's LogicalSide also has isServer(); this stub lacks it.
     */
    public boolean isClient() {
        return this == CLIENT;
    }
}
