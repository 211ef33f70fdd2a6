/*
 * Carries one long season time offset from server to client: encode and decode move it as a single
 * long, and handle stores it in ClientEnvironmentData on the main thread, logging AMB_3001 if that
 * throws.
 */
package net.daldavex.network;

import java.util.function.Supplier;

import net.daldavex.client.ClientEnvironmentData;
import net.daldavex.core.diagnostic.AmbientDiagnostic;
import net.daldavex.core.diagnostic.AmbientErrorCode;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Pacote de rede para sincronização do ciclo sazonal.
 */
public class SyncSeasonPacket {
    private final long timeOffset;

    public SyncSeasonPacket(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * decode must read back the same single long, so any added field needs matching order in both
     * methods.
     */
    public static void encode(SyncSeasonPacket packet, FriendlyByteBuf buf) {
        buf.writeLong(packet.timeOffset);
    }

    public static SyncSeasonPacket decode(FriendlyByteBuf buf) {
        long timeOffset = buf.readLong();
        return new SyncSeasonPacket(timeOffset);
    }

    public static void handle(SyncSeasonPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            try {
                // The inner supplier runs only on the physical client, so a dedicated server never
                // touches ClientEnvironmentData.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    ClientEnvironmentData.setSeasonTimeOffset(packet.timeOffset);
                });
            } catch (Exception e) {
                AmbientDiagnostic.error(
                    AmbientErrorCode.AMB_3001_PACKET_SYNC_ERROR,
                    "SyncSeasonPacket handle",
                    "Falha ao sincronizar dados sazonais no cliente.",
                    e
                );
            }
        });
        // Marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }

    public long getTimeOffset() {
        return timeOffset;
    }
}
