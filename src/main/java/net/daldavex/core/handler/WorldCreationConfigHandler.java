/*
 * Before the server starts, applies any world-creation config that WorldCreationConfigStaging
 * holds to that server; if none is staged, nothing happens.
 */
package net.daldavex.core.handler;

import net.daldavex.config.WorldCreationConfigStaging;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class WorldCreationConfigHandler {

    private WorldCreationConfigHandler() {
    }

    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        if (WorldCreationConfigStaging.hasStagedConfig()) {
            WorldCreationConfigStaging.applyToServer(event.getServer());
        }
    }
}
