/*
 * Declares a deferred item register under the mod ID and queues two items on it; each supplier
 * runs only when the register, once attached to the mod event bus, fills the item registry.
 */
package net.soltedex.nlibcutscene.Item;

import net.soltedex.nlibcutscene.NLibCutscene;
import net.soltedex.nlibcutscene.cutscene.item.CutsceneCreatorItem;
import net.soltedex.nlibcutscene.cutscene.item.CutsceneEditorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
   public static final DeferredRegister<Item> ITEMS =
           DeferredRegister.create(ForgeRegistries.ITEMS, NLibCutscene.MODID);

   /**
    * Both items get properties with m_41487_(1); read them through get() only after registration
    * has run.
    */
   public static final RegistryObject<Item> CUTSCENE_CREATOR = ITEMS.register("cutscene_creator",
           () -> new CutsceneCreatorItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> CUTSCENE_EDITOR = ITEMS.register("cutscene_editor",
            () -> new CutsceneEditorItem(new Item.Properties().m_41487_(1)));
}
