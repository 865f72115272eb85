// Stand-in for net.minecraftforge.common.ForgeConfigSpec (Forge): a spec with no entries of its own.
package net.minecraftforge.common;

public class ForgeConfigSpec {

    public static class Builder {
        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }
}
