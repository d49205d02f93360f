// Stand-in of Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Entity
{
    private final UUID uuid = UUID.randomUUID();
    protected final Level level;
    private final double width, height;
    public Vec3 position, velocity;
    public boolean removed, alive = true;

    public Entity(Level level, Vec3 position, Vec3 velocity, double width, double height) { this.level = level; this.position = position; this.velocity = velocity; this.width = width; this.height = height; }

    public Vec3 m_20182_() { return position; }
    public Vec3 m_20184_() { return velocity; }
    public UUID m_20148_() { return uuid; }
    public boolean m_213877_() { return removed; }
    /**
     * The extra alive flag is checked here; Minecraft's Entity counts any entity that is not
     * removed as alive.
     */
    public boolean m_6084_() { return alive && !removed; }
    public boolean m_5833_() { return false; }
    public Vec3 m_146892_() { return position.m_82549_(new Vec3(0, height * 0.9, 0)); }
    public Level m_9236_() { return level; }
    public AABB box() { return new AABB(position.m_82549_(new Vec3(-width / 2, 0, -width / 2)), position.m_82549_(new Vec3(width / 2, height, width / 2))); }
}
