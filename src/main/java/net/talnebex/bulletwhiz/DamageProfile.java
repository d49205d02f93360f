/*
 * Maps a bullet's damage to a whiz radius, pitch and volume by linear interpolation.
 */
package net.talnebex.bulletwhiz;

public record DamageProfile(double radius, float pitch, float volume)
{
    public static DamageProfile of(float damage, double baseRadius, double maxRadius, double fullDamage)
    {
        // Example: damage 20 with fullDamage 40 gives t 0.5, so radius 6 between 4 and 8, pitch
        // 1.125 and volume 1.025; NaN damage gives t 0.
        double t = Float.isNaN(damage) ? 0.0 : Math.max(0.0, Math.min(1.0, damage / fullDamage));
        return new DamageProfile(
                baseRadius + (Math.max(baseRadius, maxRadius) - baseRadius) * t,
                (float) (1.0 + 0.25 * t),
                (float) (0.80 + 0.45 * t)
        );
    }
}
