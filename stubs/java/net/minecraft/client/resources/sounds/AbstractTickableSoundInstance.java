// Stand-in of Minecraft's AbstractTickableSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance
{
    public final SoundEvent sound;
    public final RandomSource f_235066_;
    public float f_119573_ = 1, f_119574_ = 1;
    public double f_119575_, f_119576_, f_119577_;
    public boolean f_119578_, f_119582_, stopped;
    public Attenuation f_119580_ = Attenuation.LINEAR;

    /**
     * The source argument is dropped in this stub, while Minecraft's sound instance keeps it.
     */
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) { this.sound = sound; f_235066_ = random; }

    public abstract void m_7788_();
    public final void m_119609_() { stopped = true; }
    public String position() { return String.format("(%.2f, %.2f, %.2f)", f_119575_, f_119576_, f_119577_); }
}
