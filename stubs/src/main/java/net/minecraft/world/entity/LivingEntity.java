// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft): movement input and held items.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends Entity {
    public float f_20900_; // xxa
    public float f_20901_; // yya
    public float f_20902_; // zza
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    /**
     * Empty here; in Minecraft this tick step runs the entity's movement and AI.
     */
    public void m_8107_() {
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.f_41583_);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }
}
