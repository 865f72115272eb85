/*
 * Registers one creative-mode tab through a deferred register keyed on Registries.f_279569_ and
 * the mod ID. The builder gets a literal NLibCutscene component, a supplier for a cutscene-creator
 * icon stack, and a lambda that lists the mod's two items.
 */
package net.soltedex.nlibcutscene;

import net.soltedex.nlibcutscene.Item.ModItems;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, NLibCutscene.MODID);

    /**
     * The icon and contents lambdas call get() on the item RegistryObjects only when they run, not
     * when this field initialises.
     */
    public static final RegistryObject<CreativeModeTab> HYPE_ENGINE_TAB =
            CREATIVE_TABS.register("hype_engine_tab",
                    () -> CreativeModeTab.builder()
                            .m_257941_(Component.m_237113_("NLibCutscene"))
                            .m_257737_(() -> new ItemStack(ModItems.CUTSCENE_CREATOR.get()))
                            .m_257501_((parameters, output) -> {
                                // Items are handed to output.m_246326_ creator first, then editor.
                                output.m_246326_(ModItems.CUTSCENE_CREATOR.get());
                                output.m_246326_(ModItems.CUTSCENE_EDITOR.get());
                            })
                            .m_257652_());
}
