// Stand-in for net.minecraft.client.gui.narration.NarrationElementOutput (Minecraft): the stand-in narrates nothing.
package net.minecraft.client.gui.narration;

/**
 * Has no methods, unlike Minecraft's, which takes narration entries.
 */
public interface NarrationElementOutput {
}
