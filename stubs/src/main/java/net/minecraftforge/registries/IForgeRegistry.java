// Stand-in for net.minecraftforge.registries.IForgeRegistry (Forge).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface IForgeRegistry<V> {
    /**
     * Only the key exists here; Forge's registry has many more methods.
     */
    ResourceKey<Registry<V>> getRegistryKey();
}
