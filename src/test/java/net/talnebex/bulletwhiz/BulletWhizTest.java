/*
 * Runs the mod end to end on the stub host: bullet flights and direct sends put whiz packets in
 * players' connection lists, the single client reads the packets of whichever player it has
 * joined, and client ticks turn them into sounds in the sound manager's playing map. Each test
 * first rejoins the client as its own shooter. Afterwards both settings files are emptied and
 * reloaded, which puts every value back to its default.
 */
package net.talnebex.bulletwhiz;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;
import java.util.stream.IntStream;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.server.level.*;
import net.minecraft.world.phys.Vec3;
import net.talnebex.bulletwhiz.client.ClientAudio;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// No method here takes the bullet: JUnit would load its class before Mixin starts.
class BulletWhizTest
{
    @TempDir static Path game;
    static final Minecraft CLIENT = Minecraft.m_91087_();
    ServerLevel level = new ServerLevel();
    ServerPlayer shooter = Host.player(level, 0.5, 0.5), near = Host.player(level, 20.5, 2.5);

    @BeforeAll static void start() throws Exception { Host.start(game); }
    /**
     * Ticking first lets the client's tick handlers act on anything earlier tests left; the clear
     * then drops any sound still playing.
     */
    @BeforeEach void join() { CLIENT.join(shooter); CLIENT.tick(); CLIENT.m_91106_().playing.clear(); }
    @AfterEach void defaults() throws Exception { settings("client", ""); settings("common", ""); }

    /**
     * Null leaves the file as it is, so the call only reloads and returns what the reload saved
     * back, defaults included.
     */
    static String settings(String side, String toml) throws Exception
    {
        Path file = game.resolve("config/bulletwhiz-v2-" + side + ".toml");
        if (toml != null) Files.writeString(file, toml);
        Host.loadConfigs();
        return Files.readString(file);
    }

    static Network.Whiz whiz(float gain) { return new Network.Whiz(new Vec3(20.5, 65, 0.5), new Vec3(2, 0, 0), gain, 1.25f); }

    @SuppressWarnings("unchecked")
    static List<Network.Whiz> received(ServerPlayer player) throws Exception
    {
        // Joining resets the client's read position, so every packet this player was ever sent is
        // handled, not only unread ones.
        CLIENT.join(player);
        CLIENT.receive();
        var queue = ClientAudio.class.getDeclaredField("QUEUE");
        queue.setAccessible(true);
        return List.copyOf((List<Network.Whiz>) queue.get(null));
    }

    List<AbstractTickableSoundInstance> play(Network.Whiz... whizzes)
    {
        for (var whiz : whizzes) Network.send(shooter, whiz);
        // One tick receives the packets, runs the tick handlers and ticks the sound manager once;
        // the sounds still playing after it are returned in the order they started.
        CLIENT.tick();
        return List.copyOf(CLIENT.m_91106_().playing.keySet());
    }

    @Test void loadsTheMod() throws Exception
    {
        assertEquals("bulletwhiz:whiz", BulletWhiz.WHIZ.get().location().toString());
        assertTrue(settings("common", null).contains("fullDamage = 40.0") && settings("client", null).contains("maxSoundsPerTick = 2"));
    }

    @Test void usesTheFilesSettingsAndPlaysTheLoudestOfAtMostEight() throws Exception
    {
        settings("client", "maxSoundsPerTick = 7\nvolume = 7.0");
        IntStream.range(1, 11).forEach(i -> Network.send(shooter, whiz(i / 10f)));
        assertEquals(8, received(shooter).size());
        var sounds = play();
        assertEquals(7, sounds.size());
        // The bound 0.9 × 0.35 = 0.315 admits only gains of 0.4 and up at the 0.9 scale seen in
        // the sweep test, so the seven played are the loudest seven.
        assertTrue(sounds.stream().allMatch(sound -> sound.f_119573_ > 0.9 * 0.35 && sound.f_119573_ <= 0.9f));
    }

    @Test void detectsTheOpenNearPlayerOnly() throws Exception
    {
        var players = Host.scenario();
        // Joining the test's own shooter, who is in another level, keeps the flight's client ticks
        // off near's packet until received joins near.
        CLIENT.join(shooter);
        Host.fly(Host.fire(players.get("shooter"), 20, false));
        players.forEach((name, player) -> assertEquals(name.equals("near") ? 1 : 0, player.connection.size(), name));
        var whiz = received(players.get("near")).get(0);
        var profile = DamageProfile.of(20, 4, 8, 40);
        assertEquals(Geometry.gain(2, profile.radius()) * profile.volume(), whiz.gain(), 1e-6);
        assertEquals(profile.pitch(), whiz.pitchScale());
    }

    @Test void deliversTheWhizToThatPlayersClientOnly() throws Exception
    {
        Network.send(near, whiz(0.5f));
        assertEquals(List.of(), received(shooter));
        // Compared as text because the stub Vec3 has no equals; its toString prints each
        // component.
        assertEquals(List.of(whiz(0.5f)).toString(), received(near).toString());
    }

    @Test void playsASweepThroughThePassPoint()
    {
        var sound = play(whiz(0.5f)).get(0);
        assertEquals(0.45f, sound.f_119573_, 1e-6);
        assertTrue(sound.f_119574_ >= 1.15f * 1.25f && sound.f_119574_ <= 1.35f * 1.25f);
        // Pitch 1.4375 to 1.6875 gives 4 or 5 ticks; at 1.5, ceil(6 / 1.5) = 4, and the first tick
        // moves x from 19.25 by 2.5 / 4 to 19.875.
        int ticks = (int) Math.ceil(6 / sound.f_119574_);
        assertEquals(19.25 + 2.5 / ticks, sound.f_119575_, 1e-9);
        for (int i = 1; i < ticks; i++) CLIENT.tick();
        assertEquals(21.75, sound.f_119575_, 1e-9);
        assertEquals(List.of(), play());
    }

    @Test void skipsExplosiveBulletsAndDisabledDetectionAndScalesTheRadius() throws Exception
    {
        near.position = new Vec3(20.5, 64, 5.5);
        Host.fly(Host.fire(shooter, 40, true));
        Host.fly(Host.fire(shooter, 4, false));
        assertEquals(0, near.connection.size());
        settings("common", "enabled = false");
        Host.fly(Host.fire(shooter, 40, false));
        assertEquals(0, near.connection.size());
        settings("common", "");
        Host.fly(Host.fire(shooter, 40, false));
        assertEquals(1, near.connection.size());
    }

    @Test void sendsTheNearestApproachOnceOutOfRangeNotToTheDead() throws Exception
    {
        var dead = Host.player(level, 20.5, -1.5);
        var bullet = Host.fire(shooter, 20, false);
        // Four 6-block ticks take the bullet to x 24.5, past near's x of 20.5, yet nothing may
        // have been sent yet.
        for (int tick = 0; tick < 4; tick++) bullet.onBulletTick();
        assertEquals(0, near.connection.size());
        dead.alive = false;
        bullet.onBulletTick();
        // Moving near away checks that the whiz keeps the pass point at x 20.5, not near's new
        // place.
        near.position = new Vec3(40.5, 64, 2.5);
        Host.fly(bullet);
        assertEquals(List.of(1, 0), List.of(near.connection.size(), dead.connection.size()));
        assertEquals(20.5, received(near).get(0).point().f_82479_, 1e-9);
    }

    @Test void dropsNonFiniteAudioOffNoWorldAndPaused() throws Exception
    {
        settings("client", "enabled = false");
        Network.send(shooter, whiz(1));
        CLIENT.receive();
        settings("client", "");
        CLIENT.f_91073_ = null;
        Network.send(shooter, whiz(1));
        CLIENT.receive();
        CLIENT.f_91073_ = level;
        // This tick would also play whatever the two earlier sends had queued, so the empty list
        // covers them too.
        assertEquals(List.of(), play(new Network.Whiz(new Vec3(0, Double.NaN, 0), new Vec3(1, 0, 0), 1, 1)));
        CLIENT.paused = true;
        assertEquals(List.of(), play(whiz(1)));
        CLIENT.paused = false;
        // Nothing plays after unpausing, so the whiz sent while paused was dropped, not held.
        assertEquals(List.of(), play());
    }

    @Test void geometryClampsAndDamageProfileGuards()
    {
        assertEquals(List.of(0.0, 1.0, 0.0), List.of(Geometry.fraction(0, 0, 0, 1, 0, 0, -5, 0, 0), Geometry.fraction(0, 0, 0, 1, 0, 0, 5, 0, 0), Geometry.fraction(1, 1, 1, 1, 1, 1, 5, 0, 0)));
        assertEquals(0, Geometry.gain(6, 4));
        assertEquals(new DamageProfile(4, 1, 0.8f), DamageProfile.of(Float.NaN, 4, 8, 40));
        assertEquals(4, DamageProfile.of(40, 4, 2, 40).radius());
    }
}
