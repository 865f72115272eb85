// Stand-in for net.minecraft.world.level.BlockGetter (Minecraft): only passed to Camera.setup.
package net.minecraft.world.level;

public interface BlockGetter {
}
