package net.daldavex.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Registro central de pacotes de rede para o mod Ambient.
 * 
 * Mensagens de sincronização estão organizadas em funções por feature.
 */
public final class AmbientNetwork {
    /**
     * Both sides accept only this exact string. Any change to a packet layout or to registration
     * order needs a new value, or mismatched peers connect and misread packets.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("ambient", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    /**
     * Shared discriminator counter. Each registration takes the current value and then advances
     * it, so ids follow call order: 0, 1, 2.
     */
    private static int packetId = 0;

    // Construtor privado para evitar instanciação
    private AmbientNetwork() {}

    /**
     * Registra todos os pacotes de rede do mod.
     * Organização modular por feature (ex: setupHudPackets).
     * A ordem de registro define os IDs dos pacotes.
     */
    public static void register() {
        // This call order fixes the ids: HUD gets 0, oxygen 1, season 2. Client and server must
        // register in the same order. Inserting a feature before the last one shifts every later
        // id.
        setupHudPackets();
        setupOxygenPackets();
        setupSeasonPackets();
    }

    /**
     * Registra mensagens de sincronização do HUD.
     */
    private static void setupHudPackets() {
        // HUD toggle: comando do servidor para alternar o HUD de ambiente
        CHANNEL.messageBuilder(ToggleHudPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ToggleHudPacket::encode)
                .decoder(ToggleHudPacket::decode)
                .consumerMainThread(ToggleHudPacket::handle)
                .add();
    }

    /**
     * Registra mensagens de sincronização de oxigênio.
     */
    private static void setupOxygenPackets() {
        CHANNEL.messageBuilder(SyncOxygenPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncOxygenPacket::encode)
                .decoder(SyncOxygenPacket::decode)
                .consumerMainThread(SyncOxygenPacket::handle)
                .add();
    }

    /**
     * Envia um pacote de toggle do HUD para um jogador específico.
     * @param player Jogador alvo
     */
    public static void sendToggleHudToPlayer(ServerPlayer player) {
        // PLAYER delivers only to this one player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ToggleHudPacket());
    }

    /**
     * Envia um pacote de sincronização de oxigênio para um jogador específico.
     * @param player Jogador alvo
     * @param oxygenLevel O nível de oxigênio a ser sincronizado
     * @param isConfined Se o jogador está confinado
     */
    public static void sendSyncOxygenToPlayer(ServerPlayer player, float oxygenLevel, boolean isConfined) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncOxygenPacket(oxygenLevel, isConfined));
    }

    /**
     * Registra mensagens de sincronização sazonal.
     */
    private static void setupSeasonPackets() {
        CHANNEL.messageBuilder(SyncSeasonPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncSeasonPacket::encode)
                .decoder(SyncSeasonPacket::decode)
                .consumerMainThread(SyncSeasonPacket::handle)
                .add();
    }

    /**
     * Envia um pacote de sincronização sazonal para um jogador específico.
     */
    public static void sendSyncSeasonToPlayer(ServerPlayer player, long timeOffset) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncSeasonPacket(timeOffset));
    }

    /**
     * Envia um pacote de sincronização sazonal para todo o servidor.
     */
    public static void sendSyncSeasonToAll(MinecraftServer server, long timeOffset) {
        // ALL reaches every connected player.
        CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncSeasonPacket(timeOffset));
    }
}
