// Stand-in of Minecraft's AABB.
package net.minecraft.world.phys;

public class AABB
{
    private final double[] min = new double[3], max = new double[3];

    public AABB(Vec3 a, Vec3 b)
    {
        for (int i = 0; i < 3; i++)
        {
            min[i] = Math.min(a.get(i), b.get(i));
            max[i] = Math.max(a.get(i), b.get(i));
        }
    }

    public AABB m_82400_(double by) { return new AABB(new Vec3(min[0] - by, min[1] - by, min[2] - by), new Vec3(max[0] + by, max[1] + by, max[2] + by)); }

    public boolean intersects(AABB other)
    {
        // Touching boxes count as intersecting here; Minecraft's strict comparisons keep them
        // apart.
        for (int i = 0; i < 3; i++) if (other.max[i] < min[i] || other.min[i] > max[i]) return false;
        return true;
    }

    /** The fraction of the segment from..to at which it enters this box, or -1 when it misses it. */
    public double clip(Vec3 from, Vec3 to)
    {
        double enter = 0, leave = 1;
        for (int i = 0; i < 3; i++)
        {
            double start = from.get(i), step = to.get(i) - start;
            if (step == 0)
            {
                if (start < min[i] || start > max[i]) return -1;
                continue;
            }
            double a = (min[i] - start) / step, b = (max[i] - start) / step;
            enter = Math.max(enter, Math.min(a, b));
            leave = Math.min(leave, Math.max(a, b));
        }
        return enter <= leave ? enter : -1;
    }
}
