// Stand-in of the game's launcher, Forge and the game: it starts Mixin, loads the mod, and runs the example.
package host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;

import com.tacz.guns.entity.EntityKineticBullet;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.talnebex.bulletwhiz.BulletWhiz;
import net.talnebex.bulletwhiz.client.ClientAudio;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Host
{
    private static Path configFolder;

    /** Starts Mixin and loads the mod once, before the bullet class loads; then reads the settings. */
    public static void start(Path gameFolder) throws Exception
    {
        if (configFolder == null)
        {
            startMixin();
            new BulletWhiz();
            FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
            subscribe(ClientAudio.class);
        }
        configFolder = Files.createDirectories(gameFolder.resolve("config"));
        loadConfigs();
    }

    public static void loadConfigs() { ModLoadingContext.get().configs.forEach((name, spec) -> spec.load(configFolder.resolve(name))); }

    private static void startMixin() throws Exception
    {
        MixinBootstrap.init();
        Mixins.addConfiguration("bulletwhiz.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = (IMixinTransformer) MixinService.transformerFactory.createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer()
        {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes)
            {
                String bullet = "com.tacz.guns.entity.EntityKineticBullet";
                // Only the bullet class goes through Mixin here; under the game's launcher every
                // loaded class does.
                return bullet.replace('.', '/').equals(name) ? transformer.transformClassBytes(bullet, bullet, bytes) : null;
            }
        });
    }

    /** Registers a class on Forge's bus when its @Mod.EventBusSubscriber names this side. */
    private static void subscribe(Class<?> type) { if (List.of(type.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(DistExecutor.DIST)) MinecraftForge.EVENT_BUS.register(type); }

    public static ServerPlayer player(ServerLevel level, double x, double z) { return new ServerPlayer(level, new Vec3(x, 64, z)); }

    /** A bullet from the shooter's eyes along +x, 6 blocks a tick. */
    public static EntityKineticBullet fire(ServerPlayer shooter, float damage, boolean explosive) { return new EntityKineticBullet(shooter.m_9236_(), shooter, shooter.m_146892_(), new Vec3(6, 0, 0), damage, explosive); }

    public static void fly(EntityKineticBullet bullet)
    {
        while (!bullet.m_213877_())
        {
            bullet.onBulletTick();
            Minecraft.m_91087_().tick();
        }
    }

    public static Map<String, ServerPlayer> scenario()
    {
        ServerLevel level = new ServerLevel();
        Map<String, ServerPlayer> players = new LinkedHashMap<>();
        players.put("shooter", player(level, 0.5, 0.5));
        players.put("near", player(level, 20.5, 2.5));
        players.put("far", player(level, 30.5, 10.5));
        players.put("hit", player(level, 40.5, 0.5));
        players.put("walled", player(level, 10.5, -1.5));
        level.blocks.add(new Vec3(10, 65, -1));
        players.put("spectator", player(level, 15.5, -0.5));
        players.get("spectator").spectator = true;
        Minecraft.m_91087_().join(players.get("near"));
        return players;
    }

    public static void main(String[] args) throws Exception
    {
        start(Path.of("run"));
        Map<String, ServerPlayer> players = scenario();
        fly(fire(players.get("shooter"), 20, false));
        while (!Minecraft.m_91087_().m_91106_().playing.isEmpty()) Minecraft.m_91087_().tick();
        players.forEach((name, player) -> System.out.println(name + ": " + player.connection.size() + " whiz received"));
    }
}
