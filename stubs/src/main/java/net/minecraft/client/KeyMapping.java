// Stand-in for net.minecraft.client.KeyMapping (Minecraft): the stand-in binds no key mappings.
package net.minecraft.client;

public class KeyMapping {
    /** Releases every held key mapping; there are none in the stand-in. */
    public static void m_90847_() {
    }
}
