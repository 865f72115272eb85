// Stand-in for net.minecraftforge.fml.ModLoadingContext (Forge): keeps the configs a mod registers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public final List<ModConfig.Type> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        if (spec == null) throw new NullPointerException("config spec");
        // Only the type is kept here, while Forge adds a full ModConfig to the active mod.
        configs.add(type);
    }
}
