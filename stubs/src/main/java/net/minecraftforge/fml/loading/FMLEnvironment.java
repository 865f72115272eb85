// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment (Forge): the side the game runs on.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The stand-in host is a client. */
    public static final Dist dist = Dist.CLIENT;
}
