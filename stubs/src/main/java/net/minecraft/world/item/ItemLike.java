// Stand-in for net.minecraft.world.level.ItemLike (Minecraft).
package net.minecraft.world.item;

public interface ItemLike {
    Item m_5456_();
}
