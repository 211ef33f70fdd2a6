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
 * Pacote de rede para sincronização do nível de oxigênio
 * 
 * Este pacote transmite o nível de oxigênio e o estado de confinamento
 * para o cliente, permitindo a exibição correta na HUD.
 */
public class SyncOxygenPacket {
    private final float oxygenLevel;
    private final boolean isConfined; // Informa se o jogador está confinado

    /**
     * Construtor do pacote.
     * 
     * @param oxygenLevel O nível de oxigênio a ser sincronizado
     * @param isConfined Se o jogador está confinado
     */
    public SyncOxygenPacket(float oxygenLevel, boolean isConfined) {
        this.oxygenLevel = oxygenLevel;
        this.isConfined = isConfined;
    }

    /**
     * Codifica o pacote para transmissão na rede.
     * 
     * @param packet O pacote a ser codificado
     * @param buf Buffer para escrita dos dados
     */
    public static void encode(SyncOxygenPacket packet, FriendlyByteBuf buf) {
        // Wire layout is a 4-byte float followed by a 1-byte boolean. Decode must read in this
        // same order.
        buf.writeFloat(packet.oxygenLevel);
        buf.writeBoolean(packet.isConfined);
    }

    /**
     * Decodifica um pacote recebido pela rede.
     * 
     * @param buf Buffer contendo os dados do pacote
     * @return O pacote decodificado
     */
    public static SyncOxygenPacket decode(FriendlyByteBuf buf) {
        // Reads mirror encode. Swapping them would misalign the buffer and give wrong values.
        float oxygenLevel = buf.readFloat();
        boolean isConfined = buf.readBoolean();
        return new SyncOxygenPacket(oxygenLevel, isConfined);
    }

    /**
     * Processa o pacote no lado do cliente.
     * 
     * @param packet O pacote a ser processado
     * @param contextSupplier Contexto de rede do Forge
     * 
     * Diagnósticos:
     * - Registra AMB_3001_PACKET_SYNC_ERROR via AmbientDiagnostic se houver exceção ao aplicar os dados.
     */
    public static void handle(SyncOxygenPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Queued to the main thread so client state is not touched from the network thread. The
        // try sits inside the task, so failures are logged there and never reach the caller.
        context.enqueueWork(() -> {
            // On a dedicated server the nested supplier never runs, so ClientEnvironmentData is
            // never loaded there.
            try {
                // Executa apenas no cliente via DistExecutor
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    // Atualizar dados no cliente
                    ClientEnvironmentData.setCurrentOxygen(packet.oxygenLevel);
                    // Registrar se o jogador está confinado
                    ClientEnvironmentData.setConfined(packet.isConfined);
                });
            } catch (Exception e) {
                AmbientDiagnostic.error(
                    AmbientErrorCode.AMB_3001_PACKET_SYNC_ERROR,
                    "SyncOxygenPacket handle",
                    "Falha ao sincronizar dados de oxig\u00eanio no cliente.",
                    e
                );
            }
        });
        // Marked handled right after queuing, before the queued task has run.
        context.setPacketHandled(true);
    }

    /**
     * Getter para o nível de oxigênio transmitido.
     * 
     * @return O nível de oxigênio
     */
    public float getOxygenLevel() {
        return oxygenLevel;
    }

    /**
     * Getter para o parâmetro de confinamento.
     * 
     * @return true se o jogador está confinado
     */
    public boolean isConfined() {
        return isConfined;
    }
}
