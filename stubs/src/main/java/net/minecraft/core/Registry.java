// Stand-in for net.minecraft.core.Registry (Minecraft): only named as a registry key's type.
package net.minecraft.core;

public interface Registry<T> {
}
