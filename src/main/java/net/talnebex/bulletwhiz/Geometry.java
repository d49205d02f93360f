/*
 * Segment math for near misses: projecting a point onto a segment, and a distance falloff.
 */
package net.talnebex.bulletwhiz;

public final class Geometry
{
    public static double fraction(double ax, double ay, double az, double bx, double by, double bz, double px, double py, double pz)
    {
        double x = bx - ax, y = by - ay, z = bz - az;
        double length = x * x + y * y + z * z;
        // A zero-length segment projects every point onto its start.
        if (length < 1.0E-12) return 0.0;
        return Math.max(0.0, Math.min(1.0, ((px - ax) * x + (py - ay) * y + (pz - az) * z) / length));
    }

    public static float gain(double distance, double radius)
    {
        double x = Math.max(0.0, Math.min(1.0, 1.0 - distance / radius));
        // Smoothstep of 1 - distance/radius: distance 3 with radius 6 gives x 0.5 and gain 0.5;
        // the gain is zero at or beyond the radius.
        return (float) (x * x * (3.0 - 2.0 * x));
    }
}
