/*
 * Hooks the tick and hit methods of a bullet entity class, found by its class name, to drive a
 * PassTracker for each bullet. At the start of each bullet tick, and only where
 * Platform.level(self).f_46443_ is false, it creates or reuses the tracker and calls begin. Entity
 * and block hit callbacks during that tick are forwarded to the tracker, and finish runs when the
 * tick returns. Explosive bullets, or a disabled config, null the tracker, so the hit and finish
 * hooks do nothing.
 */
package net.talnebex.bulletwhiz.mixin;

import net.talnebex.bulletwhiz.BulletDamageAccess;
import net.talnebex.bulletwhiz.Config;
import net.talnebex.bulletwhiz.PassTracker;
import net.talnebex.bulletwhiz.Platform;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.tacz.guns.entity.EntityKineticBullet", remap = false)
public abstract class BulletMixin implements BulletDamageAccess {
    @Shadow(remap = false) private boolean explosion;
    @Shadow(remap = false) public abstract float getDamage(Vec3 hitPos);

    /**
     * Belongs to one bullet and is reused across its ticks. It stays null on the side where
     * f_46443_ is true.
     */
    @Unique private PassTracker bulletwhiz$tracker;

    @Override
    @Unique
    public float bulletwhiz$damage(Vec3 location) {
        // Gives callers holding a BulletDamageAccess the bullet's own damage at a position,
        // without needing the target class type.
        return getDamage(location);
    }

    @Inject(method = "onBulletTick", at = @At("HEAD"), remap = false)
    private void bulletwhiz$begin(CallbackInfo ci) {
        Projectile self = (Projectile) (Object) this;
        // Checked on every tick, so disabling the config or setting explosion discards a tracker
        // that already exists.
        if (explosion || !Config.ENABLED.get()) {
            bulletwhiz$tracker = null;
            return;
        }
        if (!Platform.level(self).f_46443_) {
            if (bulletwhiz$tracker == null) bulletwhiz$tracker = new PassTracker();
            bulletwhiz$tracker.begin(self);
        }
    }

    @Inject(method = "onHitEntity", at = @At("HEAD"), remap = false)
    private void bulletwhiz$hit(@Coerce EntityHitResult hit, Vec3 start, Vec3 end, CallbackInfo ci) {
        if (bulletwhiz$tracker != null) bulletwhiz$tracker.entityHit(hit);
    }

    @Inject(method = "onHitBlock", at = @At("HEAD"), remap = false)
    private void bulletwhiz$block(BlockHitResult hit, Vec3 start, Vec3 end, CallbackInfo ci) {
        if (bulletwhiz$tracker != null) bulletwhiz$tracker.blockHit(hit);
    }

    @Inject(method = "onBulletTick", at = @At("RETURN"), remap = false)
    private void bulletwhiz$finish(CallbackInfo ci) {
        if (bulletwhiz$tracker != null) bulletwhiz$tracker.finish((Projectile) (Object) this);
    }
}
