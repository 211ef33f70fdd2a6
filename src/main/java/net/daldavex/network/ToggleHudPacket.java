package net.daldavex.network;

import java.util.function.Supplier;

import net.daldavex.client.AmbientDebugOverlay;
import net.daldavex.core.diagnostic.AmbientDiagnostic;
import net.daldavex.core.diagnostic.AmbientErrorCode;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Pacote de rede para alternar o HUD de diagnóstico ambiental no cliente.
 * 
 * Enviado pelo servidor em resposta ao comando {@code /ambient hud}.
 * O pacote não carrega dados: sua chegada basta para alternar o overlay.
 */
public class ToggleHudPacket {

    /**
     * Construtor do pacote (sem campos).
     */
    public ToggleHudPacket() {
    }

    /**
     * Codifica o pacote para transmissão na rede.
     * 
     * @param packet O pacote a ser codificado
     * @param buf Buffer para escrita dos dados (nada é escrito)
     */
    public static void encode(ToggleHudPacket packet, FriendlyByteBuf buf) {
        // Sem dados: o pacote é apenas um sinal
    }

    /**
     * Decodifica um pacote recebido pela rede.
     * 
     * @param buf Buffer contendo os dados do pacote
     * @return O pacote decodificado
     */
    public static ToggleHudPacket decode(FriendlyByteBuf buf) {
        // encode writes nothing, so decode reads nothing and only builds an empty instance.
        return new ToggleHudPacket();
    }

    /**
     * Processa o pacote no lado do cliente, alternando o {@link AmbientDebugOverlay}.
     * 
     * @param packet O pacote a ser processado
     * @param contextSupplier Contexto de rede do Forge
     * 
     * Diagnósticos:
     * - Registra AMB_3001_PACKET_SYNC_ERROR via AmbientDiagnostic se houver exceção ao alternar o HUD.
     */
    public static void handle(ToggleHudPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The toggle runs in the queued work, not on the network thread that calls handle.
        context.enqueueWork(() -> {
            try {
                // Executa apenas no cliente via DistExecutor
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    AmbientDebugOverlay.toggle();
                });
            } catch (Exception e) {
                // A failed toggle is logged and not rethrown. The packet is still marked handled.
                AmbientDiagnostic.error(
                    AmbientErrorCode.AMB_3001_PACKET_SYNC_ERROR,
                    "ToggleHudPacket handle",
                    "Falha ao alternar o HUD de ambiente no cliente.",
                    e
                );
            }
        });
        // This is marked right after queueing, before the queued toggle has run.
        context.setPacketHandled(true);
    }
}
