/*
 * Defines one server-to-client channel that carries a single Whiz message: the closest point of a
 * bullet pass, its direction, a gain and a pitch scale. The server calls send for one player. On
 * arrival, the handler queues the message to the main thread and passes it to ClientAudio only on
 * the client distribution. init must run during mod construction, before any send.
 */
package net.talnebex.bulletwhiz;

import java.util.Optional;

import net.talnebex.bulletwhiz.client.ClientAudio;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Network
{
    /**
     * Both sides accept only the version string "2", so a peer reporting any other version is
     * refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(BulletWhiz.ID, "main"), () -> "2",
            value -> "2".equals(value), value -> "2".equals(value)
    );

    public record Whiz(Vec3 point, Vec3 direction, float gain, float pitchScale) {}

    public static void init()
    {
        CHANNEL.registerMessage(0, Whiz.class,
                (message, buffer) -> {
                    // Writes six doubles and then two floats, 56 bytes in all; the decoder below
                    // reads them in the same order, relying on Java's left-to-right evaluation of
                    // arguments.
                    put(buffer, message.point); put(buffer, message.direction);
                    buffer.writeFloat(message.gain); buffer.writeFloat(message.pitchScale);
                },
                buffer -> new Whiz(get(buffer), get(buffer), buffer.readFloat(), buffer.readFloat()),
                (message, supplier) -> {
                    var context = supplier.get();
                    // The nested supplier keeps ClientAudio from being touched on a dedicated
                    // server.
                    context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAudio.accept(message)));
                    context.setPacketHandled(true);
                },
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }

    private static void put(FriendlyByteBuf buffer, Vec3 vec) { buffer.writeDouble(vec.f_82479_); buffer.writeDouble(vec.f_82480_); buffer.writeDouble(vec.f_82481_); }
    private static Vec3 get(FriendlyByteBuf buffer) { return new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()); }

    public static void send(ServerPlayer player, Whiz message) { CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message); }
}
