// Stand-in for com.mojang.blaze3d.platform.Window (Minecraft): the GLFW window handle and the GUI-scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    private final long handle;
    private final int width, height, guiScale;

    public Window(long handle, int width, int height, int guiScale) {
        this.handle = handle;
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public long m_85439_() { return handle; }
    /**
     * This rounds down, whereas Minecraft rounds the scaled size up.
     */
    public int m_85445_() { return width / guiScale; }
    public int m_85446_() { return height / guiScale; }
}
