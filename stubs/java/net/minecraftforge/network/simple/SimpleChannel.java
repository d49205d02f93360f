// Stand-in of Forge's SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.*;

public class SimpleChannel
{
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler)
    {
        void handle(FriendlyByteBuf data, NetworkEvent.Context context) { handler.accept(decoder.apply(data), () -> context); }
    }

    public record Packet(Message<?> message, FriendlyByteBuf data)
    {
        public void receive(Consumer<Runnable> mainThread) { message.handle(data, new NetworkEvent.Context(mainThread)); }
    }

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    /**
     * Ignores index and direction, which Forge uses for the discriminator and sending side.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction)
    {
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message)
    {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        FriendlyByteBuf data = new FriendlyByteBuf();
        registered.encoder().accept(message, data);
        // Queues on the player's connection instead of sending.
        target.player().get().connection.add(new Packet(registered, data));
    }
}
