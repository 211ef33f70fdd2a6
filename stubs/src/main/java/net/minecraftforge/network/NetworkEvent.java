// Stand-in for Forge 47: network event; its Context is handed to message handlers.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** Handler context. The host is single-threaded, so enqueueWork runs the task at once. */
    public static class Context {
        private final NetworkDirection direction;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.direction = direction;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        /**
         * Does nothing here; Forge's Context stores the flag.
         */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
