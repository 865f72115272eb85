// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft).
package net.minecraft.client.renderer;

public class RenderType {
    public static final RenderType f_110371_ = new RenderType("lines");
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
