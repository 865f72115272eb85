// Stand-in for net.minecraft.world.InteractionResultHolder (Minecraft).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final String result;

    private InteractionResultHolder(String result) {
        this.result = result;
    }

    public static <T> InteractionResultHolder<T> m_19090_(T object) {
        // The object is dropped; Minecraft's holder keeps it.
        return new InteractionResultHolder<>("SUCCESS");
    }

    public static <T> InteractionResultHolder<T> m_19098_(T object) {
        return new InteractionResultHolder<>("PASS");
    }

    @Override
    public String toString() {
        return result;
    }
}
