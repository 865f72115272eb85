// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder (Minecraft): keeps the vertices it is given.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(double x, double y, double z, float red, float green, float blue, float alpha) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private double x, y, z;
    private float red, green, blue, alpha;

    /**
     * Mode and format are ignored here, unlike Minecraft's BufferBuilder, which begins its batch
     * with them.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices.clear();
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, red, green, blue, alpha));
    }
}
