/*
 * Builds an empty Forge config spec; the builder gets no entries before build().
 */
package net.soltedex.nlibcutscene;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    static final ForgeConfigSpec SPEC = BUILDER.build();
}
