// Stand-in of Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;

public class ServerPlayer extends Entity
{
    /**
     * Packets stay in this list, not sent as in Minecraft.
     */
    public final List<SimpleChannel.Packet> connection = new ArrayList<>();
    public boolean spectator;

    public ServerPlayer(ServerLevel level, Vec3 feet) { super(level, feet, new Vec3(0, 0, 0), 0.6, 1.8); level.entities.add(this); }

    @Override public boolean m_5833_() { return spectator; }
}
