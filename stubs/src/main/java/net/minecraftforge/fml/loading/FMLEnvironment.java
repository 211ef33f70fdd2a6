// Stand-in for Forge 47: facts about the running game instance.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Physical side; the host runs an integrated client + server, so CLIENT by default. Tests may change it. */
    public static Dist dist = Dist.CLIENT;
    /**
     * Fixed true here; in Forge a final value read from FMLLoader.
     */
    public static boolean production = true;

    private FMLEnvironment() {
    }
}
