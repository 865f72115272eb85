// Stand-in for net.minecraft.world.entity.player.Player (Minecraft).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    /**
     * Does nothing here, unlike Minecraft, which shows the message.
     */
    public void m_5661_(Component message, boolean actionBar) {
    }
}
