// Stand-in of Minecraft's SoundManager, with no audio device: it ticks known sounds and prints what they do.
package net.minecraft.client.sounds;

import java.io.InputStreamReader;
import java.util.*;

import com.google.gson.JsonParser;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager
{
    public final Map<AbstractTickableSoundInstance, Integer> playing = new LinkedHashMap<>();

    /**
     * Nothing is heard: a known sound is only put in the map with a count of zero and printed,
     * where Minecraft hands it to its sound engine to play.
     */
    public void m_120367_(AbstractTickableSoundInstance sound)
    {
        boolean known = known(sound.sound.location());
        if (known) playing.put(sound, 0);
        System.out.printf(known ? "%s starts at %s, pitch %.3f, volume %.3f%n" : "Unknown sound %s%n", sound.sound.location(), sound.position(), sound.f_119574_, sound.f_119573_);
    }

    public void tick()
    {
        playing.entrySet().removeIf(entry -> {
            var sound = entry.getKey();
            sound.m_7788_();
            if (!sound.stopped) entry.setValue(entry.getValue() + 1);
            else System.out.printf("%s stops after %d ticks at %s%n", sound.sound.location(), entry.getValue(), sound.position());
            return sound.stopped;
        });
    }

    /** A known sound is named in its sounds.json, and its .ogg files are there. */
    private static boolean known(ResourceLocation id)
    {
        ClassLoader loader = SoundManager.class.getClassLoader();
        var json = loader.getResourceAsStream("assets/" + id.namespace() + "/sounds.json");
        var event = json == null ? null : new JsonParser().parse(new InputStreamReader(json)).getAsJsonObject().getAsJsonObject(id.path());
        if (event == null) return false;
        for (var name : event.getAsJsonArray("sounds"))
            if (loader.getResource("assets/" + name.getAsString().replace(":", "/sounds/") + ".ogg") == null) return false;
        return true;
    }
}
