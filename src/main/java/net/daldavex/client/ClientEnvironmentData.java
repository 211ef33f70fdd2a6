/*
 * Holds client-side copies of oxygen, confinement and a season time offset in volatile static
 * fields, so a value written on one thread is seen by readers on another. The initialized flag
 * turns true only through setCurrentOxygen, and nothing here resets it.
 */
package net.daldavex.client;

import net.daldavex.core.OxygenDepletionEngine;

/**
 * Client-side environment data.
 */
public final class ClientEnvironmentData {
    
    /**
     * Starts at open-air oxygen, so reads made before any update return that level.
     */
    private static volatile float currentOxygen = OxygenDepletionEngine.OPEN_AIR_OXYGEN;
    private static volatile boolean isConfined = false;
    private static volatile boolean initialized = false;
    private static volatile long seasonTimeOffset = 0;
    
    private ClientEnvironmentData() {
        // Utility class
    }
    
    public static float getCurrentOxygen() {
        return currentOxygen;
    }
    
    public static void setCurrentOxygen(float oxygen) {
        currentOxygen = oxygen;
        initialized = true;
    }
    
    public static boolean isConfined() {
        return isConfined;
    }
    
    public static void setConfined(boolean confined) {
        isConfined = confined;
    }
    
    public static boolean isInitialized() {
        return initialized;
    }
    
    public static long getSeasonTimeOffset() {
        return seasonTimeOffset;
    }
    
    public static void setSeasonTimeOffset(long offset) {
        seasonTimeOffset = offset;
    }
}
