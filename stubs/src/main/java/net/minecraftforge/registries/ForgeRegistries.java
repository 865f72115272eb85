// Stand-in for net.minecraftforge.registries.ForgeRegistries (Forge).
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    /**
     * Only ITEMS exists here; Forge defines many more registries.
     */
    public static final IForgeRegistry<Item> ITEMS = () -> Registries.f_256913_;
}
