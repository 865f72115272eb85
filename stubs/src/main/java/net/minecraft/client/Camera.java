// Stand-in for net.minecraft.client.Camera: sits at the entity's eyes, looking its way.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float xRot, yRot;
    private Entity entity;
    private float eyeHeight;

    /**
     * detached, thirdPersonReverse and partialTick are ignored here; Minecraft's camera
     * interpolates by partialTick and pulls back when detached.
     */
    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        if (this.entity != entity) eyeHeight = entity.m_20192_();
        this.entity = entity;
        m_90572_(entity.m_146908_(), entity.m_146909_());
        m_90581_(new Vec3(entity.m_20185_(), entity.m_20186_() + eyeHeight, entity.m_20189_()));
    }

    public void m_90565_() {
        if (entity != null) eyeHeight += (entity.m_20192_() - eyeHeight) * 0.5F;
    }

    protected void m_90572_(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    protected void m_90581_(Vec3 position) {
        this.position = position;
    }

    public Vec3 m_90583_() {
        return position;
    }

    public float m_90589_() {
        return xRot;
    }

    public float m_90590_() {
        return yRot;
    }
}
