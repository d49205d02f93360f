// Stand-in of the gun mod's bullet.
package com.tacz.guns.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class EntityKineticBullet extends Projectile
{
    private boolean explosion;
    private final float damage;
    private int age;

    public EntityKineticBullet(Level level, Entity owner, Vec3 position, Vec3 velocity, float damage, boolean explosion) { super(level, owner, position, velocity); this.damage = damage; this.explosion = explosion; }

    public float getDamage(Vec3 hitPos) { return damage; }

    public void onBulletTick()
    {
        Vec3 from = position, to = from.m_82549_(velocity);
        BlockHitResult block = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Entity target = null;
        double first = 2;
        for (Entity entity : level.entities)
        {
            double t = entity == m_19749_() ? -1 : entity.box().clip(from, block.m_82450_());
            if (t >= 0 && t < first)
            {
                first = t;
                target = entity;
            }
        }
        if (target != null) onHitEntity(new EntityHitResult(target, from.m_165921_(block.m_82450_(), first)), from, to);
        else onHitBlock(block, from, to);
        if (!removed) position = to;
        if (++age >= 40) removed = true;
    }

    public void onHitEntity(EntityHitResult result, Vec3 start, Vec3 end) { removed = true; }
    public void onHitBlock(BlockHitResult result, Vec3 start, Vec3 end) { if (result.m_6662_() == HitResult.Type.BLOCK) removed = true; }
}
