// Stand-in of Minecraft's Projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity
{
    private final Entity owner;

    /**
     * Fixed 0.25 size; Minecraft's comes from the entity type.
     */
    protected Projectile(Level level, Entity owner, Vec3 position, Vec3 velocity) { super(level, position, velocity, 0.25, 0.25); this.owner = owner; }

    public Entity m_19749_() { return owner; }
}
