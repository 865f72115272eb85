// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft): the client's player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;
    public Input f_108618_ = new KeyboardInput();

    public LocalPlayer(ClientPacketListener connection) {
        this.f_108617_ = connection;
    }

    /** Reads the movement keys, then takes them as the player's movement for this tick. */
    @Override
    public void m_8107_() {
        // Passes slow as false; Minecraft passes whether the player is crouching.
        this.f_108618_.m_214106_(false, 0.3F);
        this.f_20900_ = this.f_108618_.f_108566_;
        this.f_20902_ = this.f_108618_.f_108567_;
        this.f_20901_ = this.f_108618_.f_108572_ ? 1.0F : 0.0F;
        super.m_8107_();
    }

    /** Called when the mod hands control back; the stand-in keeps no state for it. */
    public void m_6885_() {
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.m_91087_().message(actionBar ? "[ACTION BAR] " : "[CHAT] ", message);
    }
}
