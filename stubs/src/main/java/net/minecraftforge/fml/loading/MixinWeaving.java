// Stand-in for ModLauncher's mixin weaving (cpw.mods.modlauncher / MixinServiceModLauncher): weaves mixins at class load through a Java agent.
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.Collection;

import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinWeaving {
    private MixinWeaving() {
    }

    /** Sets mixin up for the given configs; call before any net.minecraft class is loaded. */
    public static void boot(Collection<String> configs) {
        MixinBootstrap.init();
        MixinEnvironment env = MixinEnvironment.getDefaultEnvironment();
        // The side is fixed to client here; under ModLauncher it follows the running distribution.
        env.setSide(MixinEnvironment.Side.CLIENT);
        env.setObfuscationContext("searge");
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        if (StandInMixinService.phaseConsumer == null || StandInMixinService.transformerFactory == null) {
            throw new IllegalStateException("mixin did not pick up StandInMixinService");
        }
        StandInMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> classBeingRedefined,
                    ProtectionDomain domain, byte[] bytes) {
                // Only net/minecraft classes on first load are woven here, while ModLauncher hands
                // mixin every class its transforming loader defines, mod classes included.
                if (name == null || classBeingRedefined != null || !name.startsWith("net/minecraft/")) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] woven = transformer.transformClassBytes(dotted, dotted, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
