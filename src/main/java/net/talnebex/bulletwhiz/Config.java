/*
 * Builds two config specs once, in the static block. The common spec covers near-miss detection
 * and damage scaling. The client spec covers playback volume, pitch, sweep length and the per-tick
 * sound limit. Forge keeps each value inside its declared range when the file loads, and code
 * reads the current values through get().
 */
package net.talnebex.bulletwhiz;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Config
{
    public static final ForgeConfigSpec SERVER_SPEC;
    public static final ForgeConfigSpec CLIENT_SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.DoubleValue RADIUS;
    public static final ForgeConfigSpec.DoubleValue MAX_RADIUS;
    public static final ForgeConfigSpec.DoubleValue FULL_DAMAGE;

    public static final ForgeConfigSpec.BooleanValue AUDIO_ENABLED;
    public static final ForgeConfigSpec.DoubleValue VOLUME;
    public static final ForgeConfigSpec.DoubleValue PITCH_MIN;
    public static final ForgeConfigSpec.DoubleValue PITCH_MAX;
    public static final ForgeConfigSpec.DoubleValue SWEEP;
    public static final ForgeConfigSpec.IntValue PER_TICK;

    static
    {
        var server = new ForgeConfigSpec.Builder();
        ENABLED = server.comment("Enable server-side near-miss detection.").define("enabled", true);
        RADIUS = server.comment("Base distance from player eyes to bullet trajectory, before damage scaling, in blocks.")
                .defineInRange("radius", 4.0, 0.5, 12.0);
        // May be set below radius; DamageProfile takes the larger of the two, so the radius then
        // stays at its base value.
        MAX_RADIUS = server.defineInRange("maxRadius", 8.0, 0.5, 24.0);
        FULL_DAMAGE = server.comment("Pre-armor damage at which sound scaling reaches its cap.")
                .defineInRange("fullDamage", 40.0, 1.0, 1000.0);
        SERVER_SPEC = server.build();

        var client = new ForgeConfigSpec.Builder();
        // Shares its key name with the server toggle, which is fine because each spec is saved to
        // its own file.
        AUDIO_ENABLED = client.define("enabled", true);
        VOLUME = client.defineInRange("volume", 0.90, 0.0, 1.0);
        PITCH_MIN = client.comment("Pitch and playback speed are linked. Effective bounds are sorted automatically.")
                .defineInRange("pitchMin", 1.15, 0.5, 2.0);
        PITCH_MAX = client.defineInRange("pitchMax", 1.35, 0.5, 2.0);
        SWEEP = client.comment("Audible directional sweep length in blocks. A short stylized replay of the path.")
                .defineInRange("sweepLength", 2.5, 0.0, 6.0);
        // The minimum of 1 means at least one sound per tick is always allowed.
        PER_TICK = client.comment("Maximum sounds each client tick; loudest bullets take priority.")
                .defineInRange("maxSoundsPerTick", 2, 1, 8);
        CLIENT_SPEC = client.build();
    }
}
