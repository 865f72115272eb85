/*
 * Draws the camera path that CutsceneRecorder is collecting, once per frame, while a recording is
 * running. At the AFTER_TRIPWIRE_BLOCKS level-render stage it reads the recorder's point list and
 * draws a red segment between each pair of consecutive points. It also draws a yellow wire cube
 * around every point. All vertices go into one line buffer, which is submitted before the handler
 * returns. Positions are converted to camera-relative offsets before they are cast to float.
 */
package net.soltedex.nlibcutscene.cutscene.path;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.soltedex.nlibcutscene.cutscene.PointConfig;
import net.soltedex.nlibcutscene.cutscene.item.CutsceneRecorder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class CutscenePathRenderer {

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // RenderLevelStageEvent fires once for each stage of a frame; without this filter the path
        // would be emitted several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) {
            return;
        }

        CutsceneRecorder recorder = CutsceneRecorder.getInstance();
        // The path is shown only while the recorder singleton reports that it is recording.
        if (!recorder.isRecording()) {
            return;
        }

        List<PointConfig> points = CutsceneRecorder.getRecordedPoints();
        // With exactly one recorded point nothing is drawn at all, not even that point's cube.
        if (points.size() < 2) return;

        renderSimplePath(event.getPoseStack(), points);
    }

    private static void renderSimplePath(PoseStack poseStack, List<PointConfig> points) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        // Every two vertices pushed into this consumer form one line segment, so the calls below
        // always come in pairs.
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.f_110371_); // Simple lines
        
        // Points are in world coordinates, and subtracting the camera position happens in double
        // before the float cast. This keeps precision far from the origin: a point at x=100000.5
        // with the camera at 100000.0 becomes exactly 0.5f, while casting first would lose the
        // fraction.
        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Рисуем соединительные линии между всеми точками
        for (int i = 0; i < points.size() - 1; i++) {
            // i stops at size-2 so that i+1 stays in range; five points give four segments, each
            // pushed as a start and end vertex with the same red color and a (0,1,0) vector.
            PointConfig start = points.get(i);
            PointConfig end = points.get(i + 1);

            float startX = (float) (start.x - cameraPos.f_82479_);
            float startY = (float) (start.y - cameraPos.f_82480_);
            float startZ = (float) (start.z - cameraPos.f_82481_);

            float endX = (float) (end.x - cameraPos.f_82479_);
            float endY = (float) (end.y - cameraPos.f_82480_);
            float endZ = (float) (end.z - cameraPos.f_82481_);

            // Красная линия между точками
            vertexConsumer.m_252986_(matrix, startX, startY, startZ).m_85950_(1.0f, 0.0f, 0.0f, 1.0f).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
            vertexConsumer.m_252986_(matrix, endX, endY, endZ).m_85950_(1.0f, 0.0f, 0.0f, 1.0f).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        }

        // Рисуем простые точки в местах позиций
        for (int i = 0; i < points.size(); i++) {
            PointConfig point = points.get(i);
            // Every point gets a cube, including the first and the last.
            renderPoint(vertexConsumer, matrix, cameraPos, point.x, point.y, point.z, i);
        }

        // The vertices collected for RenderType.f_110371_ are submitted here, inside this stage,
        // rather than left in the shared buffer source.
        bufferSource.m_109912_(RenderType.f_110371_);
    }

    /**
     * Builds a wire cube centered on the point from 12 edges (four on the bottom face, four on the
     * top, four vertical), which is 24 vertices per point.
     */
    private static void renderPoint(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, double x, double y, double z, int pointIndex) {
        float centerX = (float) (x - cameraPos.f_82479_);
        float centerY = (float) (y - cameraPos.f_82480_);
        float centerZ = (float) (z - cameraPos.f_82481_);
        
        // Простой контур куба для точки
        float size = 0.2f;
        // Each edge spans center ± halfSize, so a camera-relative center of (2, 0, 0) gives a cube
        // from x=1.9 to 2.1.
        float halfSize = size / 2;
        
        // Желтый цвет для точек
        float r = 1.0f, g = 1.0f, b = 0.0f, a = 1.0f;
        
        // Рисуем 12 ребер куба
        // Нижняя грань
        renderLineSegment(consumer, matrix, 
            centerX - halfSize, centerY - halfSize, centerZ - halfSize,
            centerX + halfSize, centerY - halfSize, centerZ - halfSize, r, g, b, a);
        renderLineSegment(consumer, matrix, 
            centerX + halfSize, centerY - halfSize, centerZ - halfSize,
            centerX + halfSize, centerY - halfSize, centerZ + halfSize, r, g, b, a);
        renderLineSegment(consumer, matrix, 
            centerX + halfSize, centerY - halfSize, centerZ + halfSize,
            centerX - halfSize, centerY - halfSize, centerZ + halfSize, r, g, b, a);
        renderLineSegment(consumer, matrix, 
            centerX - halfSize, centerY - halfSize, centerZ + halfSize,
            centerX - halfSize, centerY - halfSize, centerZ - halfSize, r, g, b, a);
            
        // Верхняя грань  
        renderLineSegment(consumer, matrix, 
            centerX - halfSize, centerY + halfSize, centerZ - halfSize,
            centerX + halfSize, centerY + halfSize, centerZ - halfSize, r, g, b, a);
        renderLineSegment(consumer, matrix, 
            centerX + halfSize, centerY + halfSize, centerZ - halfSize,
            centerX + halfSize, centerY + halfSize, centerZ + halfSize, r, g, b, a);
        renderLineSegment(consumer, matrix, 
            centerX + halfSize, centerY + halfSize, centerZ + halfSize,
            centerX - halfSize, centerY + halfSize, centerZ + halfSize, r, g, b, a);
        renderLineSegment(consumer, matrix, 
            centerX - halfSize, centerY + halfSize, centerZ + halfSize,
            centerX - halfSize, centerY + halfSize, centerZ - halfSize, r, g, b, a);
            
        // Боковые ребра
        renderLineSegment(consumer, matrix, 
            centerX - halfSize, centerY - halfSize, centerZ - halfSize,
            centerX - halfSize, centerY + halfSize, centerZ - halfSize, r, g, b, a);
        renderLineSegment(consumer, matrix, 
            centerX + halfSize, centerY - halfSize, centerZ - halfSize,
            centerX + halfSize, centerY + halfSize, centerZ - halfSize, r, g, b, a);
        renderLineSegment(consumer, matrix, 
            centerX + halfSize, centerY - halfSize, centerZ + halfSize,
            centerX + halfSize, centerY + halfSize, centerZ + halfSize, r, g, b, a);
        renderLineSegment(consumer, matrix, 
            centerX - halfSize, centerY - halfSize, centerZ + halfSize,
            centerX - halfSize, centerY + halfSize, centerZ + halfSize, r, g, b, a);
    }

    /**
     * Emits one line segment as two vertices with the same color and a fixed (0,1,0) vector;
     * callers must keep this pairing or every later segment is misaligned.
     */
    private static void renderLineSegment(VertexConsumer consumer, Matrix4f matrix, 
                                        float x1, float y1, float z1, float x2, float y2, float z2, 
                                        float r, float g, float b, float a) {
        consumer.m_252986_(matrix, x1, y1, z1).m_85950_(r, g, b, a).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
        consumer.m_252986_(matrix, x2, y2, z2).m_85950_(r, g, b, a).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
    }
}
