// Stand-in of Minecraft's SoundInstance.
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.util.RandomSource;

public interface SoundInstance
{
    enum Attenuation { NONE, LINEAR }

    static RandomSource m_235150_() { return new Random()::nextDouble; }
}
