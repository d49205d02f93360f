/*
 * Mod entry point: on construction it hooks the deferred sound register onto the mod event bus,
 * registers a common config file for detection and a client config file for playback, and sets up
 * the network channel. WHIZ is a handle whose sound exists only after the sound registry event has
 * run.
 */
package net.talnebex.bulletwhiz;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(BulletWhiz.ID)
public final class BulletWhiz
{
    public static final String ID = "bulletwhiz";

    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ID);

    /**
     * Registered under the mod id, so the sound's id is bulletwhiz:whiz.
     */
    public static final RegistryObject<SoundEvent> WHIZ =
            SOUNDS.register("whiz", () -> Platform.sound(new ResourceLocation(ID, "whiz")));

    public BulletWhiz()
    {
        SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SERVER_SPEC, "bulletwhiz-v2-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.CLIENT_SPEC, "bulletwhiz-v2-client.toml");
        Network.init();
    }
}
