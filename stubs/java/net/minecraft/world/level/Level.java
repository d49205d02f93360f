// Stand-in of Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public class Level
{
    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    /** The lowest corner of each solid block. */
    public final List<Vec3> blocks = new ArrayList<>();

    public Level(boolean clientSide) { f_46443_ = clientSide; }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) { return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.box().intersects(area)).toList(); }

    /** A block hit where the line first enters a block, else a miss at its end. */
    public BlockHitResult m_45547_(ClipContext context)
    {
        double first = 2;
        for (Vec3 block : blocks)
        {
            double t = new AABB(block, block.m_82549_(new Vec3(1, 1, 1))).clip(context.from(), context.to());
            if (t >= 0 && t < first) first = t;
        }
        return first > 1 ? new BlockHitResult(context.to(), HitResult.Type.MISS) : new BlockHitResult(context.from().m_165921_(context.to(), first), HitResult.Type.BLOCK);
    }
}
