/*
 * Paints a full-screen, opaque gradient behind everything else and gives subclasses a helper that
 * draws a bordered panel with a drop shadow. The m_88315_ override draws the gradient first and
 * then calls the superclass, so whatever the superclass draws lands on top.
 */
package net.soltedex.nlibcutscene.cutscene.item;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public abstract class ModernGUI extends Screen {
    
    protected ModernGUI(Component title) {
        super(title);
    }

    /**
     * The background has to come before the super call; drawn after it, the opaque quad would
     * cover everything the superclass painted.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderModernBackground(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void renderModernBackground(GuiGraphics guiGraphics) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        RenderSystem.setShader(GameRenderer::m_172811_);
        
        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder buffer = tessellator.m_85915_();
        
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        
        Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();
        
        float width = this.f_96543_;
        float height = this.f_96544_;
        
        // One quad spans (0,0) to (f_96543_, f_96544_), listed from bottom-left, to bottom-right,
        // to top-right, to top-left. Each corner has its own color and every alpha is 1.0, so the
        // colors blend across the screen and nothing shows through.
        buffer.m_252986_(matrix, 0, height, 0).m_85950_(0.06f, 0.1f, 0.18f, 1.0f).m_5752_();
        buffer.m_252986_(matrix, width, height, 0).m_85950_(0.18f, 0.06f, 0.25f, 1.0f).m_5752_();
        buffer.m_252986_(matrix, width, 0, 0).m_85950_(0.1f, 0.04f, 0.14f, 1.0f).m_5752_();
        buffer.m_252986_(matrix, 0, 0, 0).m_85950_(0.04f, 0.08f, 0.14f, 1.0f).m_5752_();
        
        tessellator.m_85914_();
        RenderSystem.disableBlend();
    }

    /**
     * Paints two translucent black rectangles, offset by 3 and 2 pixels, then the opaque body and
     * a 1-pixel border on top. With x=10, y=20, width=100, height=50, the body covers 10..110 by
     * 20..70, so only the shadow's right and bottom strips stay visible.
     */
    protected void renderModernPanel(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        RenderSystem.enableBlend();
        
        guiGraphics.m_280509_(x + 3, y + 3, x + width + 3, y + height + 3, 0x40000000);
        guiGraphics.m_280509_(x + 2, y + 2, x + width + 2, y + height + 2, 0x20000000);
        
        guiGraphics.m_280509_(x, y, x + width, y + height, 0xFF2D2D3A);
        
        guiGraphics.m_280509_(x, y, x + width, y + 1, 0xFF4A4A6A);
        guiGraphics.m_280509_(x, y + height - 1, x + width, y + height, 0xFF4A4A6A);
        guiGraphics.m_280509_(x, y, x + 1, y + height, 0xFF4A4A6A);
        guiGraphics.m_280509_(x + width - 1, y, x + width, y + height, 0xFF4A4A6A);
        
        RenderSystem.disableBlend();
    }
}
