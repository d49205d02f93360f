/*
 * Thin wrappers that get an entity's level and create a sound event from an id.
 */
package net.talnebex.bulletwhiz;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class Platform
{
    public static Level level(Entity entity) { return entity.m_9236_(); }
    public static SoundEvent sound(ResourceLocation id) { return SoundEvent.m_262824_(id); }
}
