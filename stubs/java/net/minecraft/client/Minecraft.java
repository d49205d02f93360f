// Stand-in of Minecraft's client, one per program, joined as one player.
package net.minecraft.client;

import java.util.*;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft
{
    private static final Minecraft INSTANCE = new Minecraft();

    public Level f_91073_;
    public ServerPlayer f_91074_;
    public boolean paused;
    private final SoundManager sounds = new SoundManager();
    private int received;

    public static Minecraft m_91087_() { return INSTANCE; }
    public boolean m_91104_() { return paused; }
    public SoundManager m_91106_() { return sounds; }

    public void join(ServerPlayer player) { f_91074_ = player; f_91073_ = new Level(true); received = 0; }

    public void receive()
    {
        List<Runnable> work = new ArrayList<>();
        for (; received < f_91074_.connection.size(); received++) f_91074_.connection.get(received).receive(work::add);
        work.forEach(Runnable::run);
    }

    public void tick()
    {
        receive();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        sounds.tick();
    }
}
