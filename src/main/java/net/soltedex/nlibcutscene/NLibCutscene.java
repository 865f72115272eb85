/*
 * Mod entry point that wires everything up at construction. It registers the common config,
 * subscribes its own instance to the Forge bus for command registration, and adds the client-only
 * path renderer and overlay handlers. It attaches both deferred registers to the mod bus and
 * listens for client setup to subscribe the key handler. Commands for starting cutscenes, fades
 * and the overlay are added whenever Forge raises RegisterCommandsEvent.
 */
package net.soltedex.nlibcutscene;

import net.soltedex.nlibcutscene.Item.ModItems;
import net.soltedex.nlibcutscene.Key.KeyInputHandler;
import net.soltedex.nlibcutscene.Overlay.BlackOverlaySystem;
import net.soltedex.nlibcutscene.command.FadeCommand;
import net.soltedex.nlibcutscene.command.StartCutsceneCommand;
import net.soltedex.nlibcutscene.cutscene.path.CutscenePathRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(NLibCutscene.MODID)
public class NLibCutscene {
    public static final String MODID = "nlibcutscene";

    public NLibCutscene() {
        ModLoadingContext modLoadingContext = ModLoadingContext.get();
        modLoadingContext.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registering the instance subscribes its non-static @SubscribeEvent methods,
        // onRegisterCommands and onClientTick.
        MinecraftForge.EVENT_BUS.register(this);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Passing a Class registers its static @SubscribeEvent methods; the dist check keeps
            // these client-event handlers off a dedicated server.
            MinecraftForge.EVENT_BUS.register(CutscenePathRenderer.class);
            MinecraftForge.EVENT_BUS.register(BlackOverlaySystem.class);
        }

        // Registers are attached here in the constructor so their entries are created when the mod
        // bus fires its registry events.
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);

        modEventBus.addListener(this::setup);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        StartCutsceneCommand.register(event.getDispatcher());
        FadeCommand.register(event.getDispatcher());
        BlackOverlaySystem.registerCommands(event.getDispatcher());
    }

    private void setup(final FMLClientSetupEvent event) {
        MinecraftForge.EVENT_BUS.register(new KeyInputHandler());
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
        }
    }
}
