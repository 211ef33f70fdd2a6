// Stand-in for Forge 47: message channel; delivers PLAY_TO_CLIENT messages to the in-process client.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private static final Logger LOGGER = LogUtils.getLogger();

    private record Registration<M>(Class<M> type, int index, NetworkDirection direction,
                                   BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();
    private final Map<Integer, Registration<?>> byIndex = new HashMap<>();

    /** Every message passed to send, in order (for tests). */
    public final List<Object> sent = Collections.synchronizedList(new ArrayList<>());
    /** The target of each entry of {@link #sent}. */
    public final List<PacketDistributor.PacketTarget> sentTargets = Collections.synchronizedList(new ArrayList<>());

    /**
     * The protocol version is dropped, while Forge keeps it for the connection handshake, so no
     * version matching ever happens on this channel.
     */
    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id, null);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    private synchronized <M> void register(Registration<M> reg) {
        if (byIndex.containsKey(reg.index())) {
            throw new IllegalArgumentException("Duplicate message index " + reg.index() + " on channel " + name);
        }
        byIndex.put(reg.index(), reg);
        byType.put(reg.type(), reg);
    }

    /** Registered message classes (for tests). */
    public synchronized List<Class<?>> getMessageTypes() {
        List<Class<?>> types = new ArrayList<>();
        byIndex.keySet().stream().sorted().forEach(i -> types.add(byIndex.get(i).type()));
        return types;
    }

    /**
     * Encodes the message, decodes a copy and hands it to the handler on the in-process client when that client's
     * player is a receiver (ALL, or PLAYER naming the ServerPlayer the LocalPlayer mirrors).
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Registration<M> reg;
        synchronized (this) {
            reg = (Registration<M>) byType.get(message.getClass());
        }
        if (reg == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        }
        sent.add(message);
        sentTargets.add(target);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        if (reg.encoder() != null) reg.encoder().accept(message, buf);
        // Off the client dist the message is only recorded and encoded and reaches no one, whereas
        // Forge would write it to the chosen players' connections.
        if (!FMLEnvironment.dist.isClient()) return;
        if (reg.direction() != null && reg.direction() != NetworkDirection.PLAY_TO_CLIENT) {
            LOGGER.warn("Message {} registered for {} sent to clients; dropped", message.getClass().getName(), reg.direction());
            return;
        }
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local == null) return;
        if (target.getDistributor() == PacketDistributor.PLAYER && target.getArgument() != local.serverPlayer) return;
        if (reg.decoder() == null || reg.consumer() == null) return;
        // The handler gets a decoded copy at once, in the same process and with a null sender,
        // instead of a packet read later from a connection.
        M copy = reg.decoder().apply(new FriendlyByteBuf(buf.toByteArray()));
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null);
        reg.consumer().accept(copy, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** Handler run on the main thread; the packet is marked handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                // The stub Context runs this work at once on the calling thread, rather than
                // scheduling it on the main thread as Forge does.
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.register(new Registration<>(type, id, direction, encoder, decoder, consumer));
        }
    }
}
