/*
 * Tracks one bullet's near misses with players across its flight. Each tick the caller runs begin,
 * then any entityHit or blockHit for that tick, then finish. finish measures each nearby player's
 * closest approach to the tick's segment and keeps the nearest approach per player in pending.
 * Once the bullet is gone or out of that player's radius, finish sends one Whiz if the view to
 * that point is clear. Players who were hit or already handled go into finished, so each player
 * gets at most one whiz per tracker.
 */
package net.talnebex.bulletwhiz;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class PassTracker
{
    private record Candidate(ServerPlayer player, Vec3 point, Vec3 direction, double distance, DamageProfile profile) {}

    private final Map<UUID, Candidate> pending = new HashMap<>();
    private final Set<UUID> finished = new HashSet<>();

    private Vec3 start;
    private Vec3 end;
    private Vec3 lastEntity;
    private boolean stoppedAtBlock;

    public void begin(Projectile bullet)
    {
        this.start = bullet.m_20182_();
        this.end = start.m_82549_(bullet.m_20184_());
        this.lastEntity = null;
        this.stoppedAtBlock = false;
    }

    public void entityHit(EntityHitResult hit)
    {
        UUID id = hit.m_82443_().m_20148_();
        finished.add(id);
        pending.remove(id);
        // Remembered so that finish can cut the segment at the point where the bullet struck an
        // entity.
        lastEntity = hit.m_82450_();
    }

    public void blockHit(BlockHitResult hit)
    {
        // Only a real block hit shortens the segment; a miss result leaves end as begin set it.
        if (hit.m_6662_() == HitResult.Type.BLOCK)
        {
            this.end = hit.m_82450_();
            this.stoppedAtBlock = true;
        }
    }

    public void finish(Projectile bullet)
    {
        if (start == null || !Config.ENABLED.get() || !(Platform.level(bullet) instanceof ServerLevel level)) return;

        // Once the bullet is no longer flying after striking an entity, with no block in the way,
        // the segment ends at that entity's hit point.
        if (bullet.m_213877_() && lastEntity != null && !stoppedAtBlock) end = lastEntity;

        Vec3 direction = end.m_82546_(start).m_82541_();
        // The profile radius never exceeds the larger setting, so this box catches every player
        // the profile could accept.
        double searchRadius = Math.max(Config.RADIUS.get(), Config.MAX_RADIUS.get());

        // Record each nearby player's closest approach to this tick's segment, keeping the nearest one seen.
        if (end.m_82557_(start) > 1.0E-10) for (var p : level.m_45976_(ServerPlayer.class, new AABB(start, end).m_82400_(searchRadius)))
        {
            UUID id = p.m_20148_();
            if (finished.contains(id) || p == bullet.m_19749_() || p.m_5833_() || !p.m_6084_()) continue;

            Vec3 e = p.m_146892_();
            // Example: start (0,0,0), end (10,0,0) and eyes at (4,3,0) give t 0.4, a closest point
            // of (4,0,0) and a distance of 3.
            double t = Geometry.fraction(start.f_82479_, start.f_82480_, start.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_, e.f_82479_, e.f_82480_, e.f_82481_);
            Vec3 closest = start.m_165921_(end, t);
            double distance = e.m_82554_(closest);

            // The cast requires the projectile to implement BulletDamageAccess; damage is sampled
            // at the closest point.
            float damage = ((BulletDamageAccess) bullet).bulletwhiz$damage(closest);
            DamageProfile profile = DamageProfile.of(damage, Config.RADIUS.get(), Config.MAX_RADIUS.get(), Config.FULL_DAMAGE.get());
            if (distance >= profile.radius()) continue;

            Candidate old = pending.get(id);
            if (old == null || distance < old.distance) pending.put(id, new Candidate(p, closest, direction, distance, profile));
        }

        Iterator<Map.Entry<UUID, Candidate>> iterator = pending.entrySet().iterator();
        while (iterator.hasNext())
        {
            var entry = iterator.next();
            Candidate c = entry.getValue();
            ServerPlayer p = c.player;
            // Dropped without joining finished, so a player who becomes eligible again can be
            // recorded on a later tick.
            boolean stillEligible = !p.m_213877_() && p.m_6084_() && !p.m_5833_() && Platform.level(p) == level;
            if (!stillEligible)
            {
                iterator.remove();
                continue;
            }

            // Wait while the bullet is still flying and has not yet left the player's range.
            if (!bullet.m_213877_() && end.m_82557_(p.m_146892_()) <= c.profile.radius() * c.profile.radius()) continue;

            // Only play the whiz when the line from the player's eyes to the closest point is clear.
            BlockHitResult obstruction = level.m_45547_(new ClipContext(p.m_146892_(), c.point, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
            if (obstruction.m_6662_() == HitResult.Type.MISS)
                Network.send(p, new Network.Whiz(c.point, c.direction, Geometry.gain(c.distance, c.profile.radius()) * c.profile.volume(), c.profile.pitch()));

            // Marked finished even when the view was blocked, so a blocked pass is never retried.
            finished.add(entry.getKey());
            iterator.remove();
        }
    }
}
