/*
 * Item whose use handler opens a cutscene editor screen for the name stored on the held stack
 * under the "BoundCutscene" tag key. When no name is stored, it opens a selection screen instead,
 * and the picked name is written onto the stack before the editor opens. getBoundCutscene and
 * setBoundCutscene are the only readers and writers of that key, so the binding made in the
 * callback is what later uses find.
 */
package net.soltedex.nlibcutscene.cutscene.item;

import net.soltedex.nlibcutscene.cutscene.screen.CutsceneEditorScreen;
import net.soltedex.nlibcutscene.cutscene.screen.CutsceneSelectionScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CutsceneEditorItem extends Item {

    public CutsceneEditorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Screens are opened only inside this branch; when the flag is false the method goes
        // straight to the return below.
        if (level.f_46443_) { // Client side
            ItemStack stack = player.m_21120_(hand);
            String boundCutscene = getBoundCutscene(stack);

            // The selection callback captures this same stack, so the binding lands on the stack
            // that was used, once a name has been picked.
            if (boundCutscene != null) {
                // Открываем редактор для привязанной катсцены
                Minecraft.m_91087_().m_91152_(new CutsceneEditorScreen(boundCutscene));
            } else {
                // Открываем экран выбора катсцены
                Minecraft.m_91087_().m_91152_(new CutsceneSelectionScreen(cutsceneName -> {
                    // Привязываем катсцену к предмету
                    setBoundCutscene(stack, cutsceneName);
                    // Открываем редактор
                    Minecraft.m_91087_().m_91152_(new CutsceneEditorScreen(cutsceneName));
                }, null));
            }
        }

        // Both sides and both branches end here with a result holding the same stack.
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    public static String getBoundCutscene(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Returns null when the stack has no tag or the key is absent, which sends the use handler
        // to the selection screen.
        if (tag != null && tag.m_128441_("BoundCutscene")) {
            return tag.m_128461_("BoundCutscene");
        }
        return null;
    }

    public static void setBoundCutscene(ItemStack stack, String cutsceneName) {
        // Uses the same key that getBoundCutscene checks, so the next use opens the editor
        // directly.
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("BoundCutscene", cutsceneName);
    }
}
