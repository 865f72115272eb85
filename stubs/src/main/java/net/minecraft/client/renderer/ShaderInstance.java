// Stand-in for net.minecraft.client.renderer.ShaderInstance (Minecraft): nothing is drawn, so a shader is only a token.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
