/*
 * Defines an item whose m_7203_ override does two things. When level.f_46443_ is set, it hands a
 * new CutsceneCreationScreen to Minecraft.m_91087_().m_91152_. On every call it returns the stack
 * the player holds in that hand, wrapped by InteractionResultHolder.m_19090_.
 */
package net.soltedex.nlibcutscene.cutscene.item;

import net.soltedex.nlibcutscene.cutscene.screen.CutsceneCreationScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CutsceneCreatorItem extends Item {

    public CutsceneCreatorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) { // Client side
            Minecraft.m_91087_().m_91152_(new CutsceneCreationScreen());
        }

        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
