/*
 * Lets a projectile report its damage at a given trajectory point.
 */
package net.talnebex.bulletwhiz;

import net.minecraft.world.phys.Vec3;

public interface BulletDamageAccess
{
    float bulletwhiz$damage(Vec3 point);
}
