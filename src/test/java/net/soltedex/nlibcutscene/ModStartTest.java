/*
 * Checks what mod start-up leaves in place: both items, the creative tab's title and its item
 * order, the commands added on RegisterCommandsEvent, and a key handler reached only through its
 * event-bus subscription.
 */
package net.soltedex.nlibcutscene;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.soltedex.nlibcutscene.Item.ModItems;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModStartTest {

    @BeforeEach
    void quiet() throws Exception {
        TestClient.reset();
    }

    @Test
    void bootRegistersItemsTabCommandsAndSubscribers() throws Exception {
        assertEquals(1, ModItems.CUTSCENE_CREATOR.get().m_41459_());
        assertEquals(1, ModItems.CUTSCENE_EDITOR.get().m_41459_());

        assertEquals("NLibCutscene", ModCreativeTabs.HYPE_ENGINE_TAB.get().m_40786_().getString());
        List<ItemStack> shown = ModCreativeTabs.HYPE_ENGINE_TAB.get().m_261235_();
        assertEquals(List.of(ModItems.CUTSCENE_CREATOR.get(), ModItems.CUTSCENE_EDITOR.get()),
                shown.stream().map(ItemStack::m_41720_).toList());

        Commands commands = new Commands();
        // Brigadier keeps children in insertion order, so the assertion below wants exactly these
        // three root commands, in the order they were registered.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
        assertEquals(List.of("startct", "fade", "overlay"),
                commands.m_82094_().getRoot().getChildren().stream().map(CommandNode<CommandSourceStack>::getName).toList());

        // KeyInputHandler is reached only through its @Mod.EventBusSubscriber
        TestClient.run("key F7");
        assertEquals(List.of("[ACTION BAR] §7Запись катсцены не активна"), TestClient.messages());
    }
}
