// Stand-in of Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3
{
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }

    public Vec3 m_82549_(Vec3 other) { return new Vec3(f_82479_ + other.f_82479_, f_82480_ + other.f_82480_, f_82481_ + other.f_82481_); }
    public Vec3 m_82546_(Vec3 other) { return m_82549_(other.m_82490_(-1)); }
    public Vec3 m_82490_(double factor) { return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor); }
    /**
     * Only an exact zero length is left as is; Minecraft returns the zero vector for any length
     * below 1e-4.
     */
    public Vec3 m_82541_() { double length = Math.sqrt(m_82556_()); return length == 0 ? this : m_82490_(1 / length); }
    public Vec3 m_165921_(Vec3 to, double t) { return m_82549_(to.m_82546_(this).m_82490_(t)); }
    public double m_82556_() { return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_; }
    public double m_82557_(Vec3 other) { return m_82546_(other).m_82556_(); }
    public double m_82554_(Vec3 other) { return Math.sqrt(m_82557_(other)); }
    public double get(int axis) { return axis == 0 ? f_82479_ : axis == 1 ? f_82480_ : f_82481_; }

    @Override public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
