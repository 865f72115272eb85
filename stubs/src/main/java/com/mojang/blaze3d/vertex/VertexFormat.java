// Stand-in for com.mojang.blaze3d.vertex.VertexFormat (Minecraft).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        LINES, QUADS
    }
}
