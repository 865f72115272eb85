// Stand-in for net.minecraft.commands.CommandSourceStack (Minecraft): the player's source, answers go to its chat.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final Player player;
    private final int permissionLevel;

    public CommandSourceStack(Player player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * The broadcastToAdmins flag is ignored here, whereas Minecraft may also relay a success
     * message to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        player.m_5661_(message.get(), false);
    }

    public void m_81352_(Component message) {
        player.m_5661_(Component.m_237113_("§c" + message.getString()), false);
    }
}
