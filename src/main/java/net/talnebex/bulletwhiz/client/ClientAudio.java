/*
 * Collects whiz events from the network and plays a few of them as short moving sounds on the
 * client. accept() validates each incoming whiz and keeps a bounded list sorted by gain. tick()
 * runs once per client tick: it plays the front of that list, limited by PER_TICK, then empties
 * it. Each played whiz becomes a WhizSound, which slides its position along the whiz direction for
 * a few ticks and then stops itself.
 */
package net.talnebex.bulletwhiz.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.talnebex.bulletwhiz.BulletWhiz;
import net.talnebex.bulletwhiz.Config;
import net.talnebex.bulletwhiz.Network;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BulletWhiz.ID, value = Dist.CLIENT)
public final class ClientAudio {
    /**
     * Shared between accept() and tick(). It holds at most eight entries, ordered from highest to
     * lowest gain, and lasts only until the next tick's end phase.
     */
    private static final List<Network.Whiz> QUEUE = new ArrayList<>();

    public static void accept(Network.Whiz whiz) {
        if (!Config.AUDIO_ENABLED.get() || Minecraft.m_91087_().f_91073_ == null) return;
        // Drops a whiz if its point or direction gives a non-finite m_82556_ value, or if its gain
        // or pitchScale is not finite. Such a value would otherwise reach the sort and the sound
        // position.
        if (!Double.isFinite(whiz.point().m_82556_()) || !Double.isFinite(whiz.direction().m_82556_())
                || !Float.isFinite(whiz.gain()) || !Float.isFinite(whiz.pitchScale())) return;
        // keep only the eight loudest pending whizzes
        QUEUE.add(whiz);
        QUEUE.sort(Comparator.comparingDouble(Network.Whiz::gain).reversed());
        if (QUEUE.size() > 8) QUEUE.remove(QUEUE.size() - 1);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Acts only on the END phase, so the queue is drained once per tick and not twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null && mc.f_91074_ != null && !mc.m_91104_() && Config.AUDIO_ENABLED.get()) {
            // The queue is sorted by gain, so this plays the highest-gain entries. With PER_TICK 3
            // and five queued, entries 0 to 2 play and entries 3 and 4 are dropped.
            for (int i = 0; i < Math.min(Config.PER_TICK.get(), QUEUE.size()); ++i)
                mc.m_91106_().m_120367_(new WhizSound(QUEUE.get(i)));
        }
        // Clears the queue even when the checks above fail, so whizzes from a paused or disabled
        // tick are never played later.
        QUEUE.clear();
    }

    private static final class WhizSound extends AbstractTickableSoundInstance {
        private final Vec3 center;
        private final Vec3 travel;
        private final int duration;
        private int age;

        WhizSound(Network.Whiz whiz) {
            super(BulletWhiz.WHIZ.get(), SoundSource.PLAYERS, SoundInstance.m_235150_());
            center = whiz.point();
            travel = whiz.direction().m_82541_().m_82490_(Config.SWEEP.get());
            double lo = Math.min(Config.PITCH_MIN.get(), Config.PITCH_MAX.get());
            double hi = Math.max(Config.PITCH_MIN.get(), Config.PITCH_MAX.get());
            // Picks a value between the configured bounds, in either order, scales it by
            // pitchScale and clamps it to 0.5..2.0.
            this.f_119574_ = (float) Math.max(0.5, Math.min(2.0, (lo + f_235066_.m_188500_() * (hi - lo)) * whiz.pitchScale()));
            this.f_119573_ = (float) Math.max(0.0, Math.min(1.0, Config.VOLUME.get() * whiz.gain()));
            this.f_119580_ = Attenuation.NONE;
            this.f_119582_ = false;
            this.f_119578_ = false;
            // A higher f_119574_ gives a shorter sweep. For example, 2.0 gives ceil(3) = 3 ticks,
            // 1.5 gives 4 ticks and 0.5 gives 12 ticks.
            duration = Math.max(2, (int) Math.ceil(6.0 / this.f_119574_));
            position(0.0);
        }

        // moves the sound along the sweep, t = 0..1 centred on the pass point
        private void position(double t) {
            Vec3 p = center.m_82549_(travel.m_82490_(t - 0.5));
            f_119575_ = p.f_82479_;
            f_119576_ = p.f_82480_;
            f_119577_ = p.f_82481_;
        }

        @Override
        public void m_7788_() {
            // Increments age before the check, so the sound gets `duration` position updates and
            // stops on the tick after that. With duration 4, t runs 0.25, 0.5, 0.75, 1.0, and age
            // 5 stops it.
            if (++age > duration || Minecraft.m_91087_().f_91073_ == null) {
                m_119609_();
                return;
            }
            position(Math.min(1.0, (double) age / duration));
        }
    }
}
