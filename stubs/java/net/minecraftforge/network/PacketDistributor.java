// Stand-in of Forge's PacketDistributor.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T extends ServerPlayer>
{
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> player) { return new PacketTarget(player::get); }

    /**
     * Holds only the player, unlike Forge's.
     */
    public record PacketTarget(Supplier<ServerPlayer> player) {}
}
