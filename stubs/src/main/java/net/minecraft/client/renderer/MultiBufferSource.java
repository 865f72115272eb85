// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft): a batch "drawn" is kept, not rasterised.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();
        /** The vertices of every batch ended since the host last cleared it. */
        public final List<BufferBuilder.Vertex> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return builders.computeIfAbsent(type, t -> new BufferBuilder());
        }

        public void m_109912_(RenderType type) {
            BufferBuilder builder = builders.remove(type);
            if (builder != null) drawn.addAll(builder.vertices);
        }
    }
}
