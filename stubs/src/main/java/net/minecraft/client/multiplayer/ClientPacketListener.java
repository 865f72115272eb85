// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (Minecraft): commands go to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class ClientPacketListener {
    private final Commands commands;

    public ClientPacketListener(Commands commands) {
        this.commands = commands;
    }

    /** Sends a chat command (without its slash); the player runs it with cheats on, permission level 4. */
    public void m_246623_(String command) {
        commands.m_230957_(new CommandSourceStack(Minecraft.m_91087_().f_91074_, 4), command);
    }
}
