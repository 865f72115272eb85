// Stand-in for net.minecraft.world.level.Level (Minecraft).
package net.minecraft.world.level;

public class Level implements BlockGetter {
    public final boolean f_46443_;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }
}
