// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft): string entries only.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, String> tags = new LinkedHashMap<>();

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public String m_128461_(String key) {
        return tags.getOrDefault(key, "");
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    @Override
    public String toString() {
        // Gives Map form key=value, not Minecraft's key:"value" form.
        return tags.toString();
    }
}
