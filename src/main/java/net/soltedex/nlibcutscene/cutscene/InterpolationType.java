/*
 * Lists the easing modes a cutscene point can use, each with an English label wrapped by
 * Component.m_237113_; fromString maps text to a mode without ever throwing.
 */
package net.soltedex.nlibcutscene.cutscene;

import net.minecraft.network.chat.Component;

public enum InterpolationType {
    LINEAR("Linear"),
    SMOOTH("Smooth"),
    SMOOTHER("Smoother"),
    EASE_IN_OUT("Ease In Out"),
    EASE_IN("Ease In"),
    EASE_OUT("Ease Out"),
    INSTANT("INSTANT"),
    CATMULL_ROM("Catmull-Rom");

    private final String displayName;

    InterpolationType(String displayName) {
        this.displayName = displayName;
    }

    public Component getDisplayName() {
        return Component.m_237113_(displayName);
    }

    /**
     * Matches case-insensitively against the constant name, so "ease_in" finds EASE_IN; unknown
     * text or null yields LINEAR.
     */
    public static InterpolationType fromString(String name) {
        for (InterpolationType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return LINEAR;
    }
}
