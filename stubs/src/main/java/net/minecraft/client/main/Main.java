// Stand-in for net.minecraft.client.main.Main (Minecraft's client, with Forge's mod loading): the stand-in client that hosts the mod.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.MixinWeaving;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class Main {
    /** What the last frame showed. */
    public record Frame(Vec3 camera, float yaw, float pitch, float roll, Screen screen, List<String> widgets,
                        GuiGraphics hud, GuiGraphics gui, List<BufferBuilder.Vertex> lines) {}

    private static Client client;

    /**
     * The arguments are ignored and commands come from standard input, unlike Minecraft's Main,
     * which parses launch options such as the window size and game directory.
     */
    public static void main(String[] args) throws Exception {
        Thread loop = start();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isBlank()) console(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "Console");
        console.setDaemon(true);
        console.start();
        loop.join();
        System.exit(0);
    }

    /** Weaves the mixins, then boots the client on its own thread; returns once the world is loaded. */
    public static synchronized Thread start() throws Exception {
        if (client != null) return client.thread;
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = url.openStream()) {
                String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (names != null) for (String name : names.split(",")) configs.add(name.trim());
            }
        }
        MixinWeaving.boot(configs);
        client = new Client();
        client.thread.start();
        client.ready.await();
        if (client.failure != null) throw client.failure;
        return client.thread;
    }

    /** Runs a task on the client thread and waits for its result. */
    public static <T> T call(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        if (Thread.currentThread() == client.thread) future.run();
        else client.tasks.add(future);
        return future.get(30, TimeUnit.SECONDS);
    }

    /** One console line, run as the console runs it. */
    public static void console(String line) throws Exception {
        call(() -> {
            client.console(line.trim());
            return null;
        });
    }

    /** Waits until the client has run this many more ticks (each followed by a frame). */
    public static void waitTicks(int ticks) throws InterruptedException {
        long until = client.ticks + ticks;
        while (client.ticks < until) Thread.sleep(5);
    }

    public static Frame frame() {
        return client.frame;
    }

    private static final class Client {
        final Thread thread = new Thread(this::run, "Render thread");
        final CountDownLatch ready = new CountDownLatch(1);
        final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
        volatile Exception failure;
        volatile long ticks;
        volatile Frame frame;
        long window;
        Minecraft mc;
        double mouseX, mouseY;

        Client() {
            thread.setDaemon(true);
        }

        void run() {
            try {
                boot();
            } catch (Exception e) {
                failure = e;
            } finally {
                ready.countDown();
            }
            if (failure == null) loop();
        }

        void boot() throws Exception {
            GLFWErrorCallback.createPrint(System.err).set();
            if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: is there an X display?");
            GLFW.glfwDefaultWindowHints();
            // No OpenGL context is requested, so nothing is drawn into the window, unlike
            // Minecraft, which creates an OpenGL context for rendering.
            GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
            // The window size is fixed, unlike Minecraft, which takes it from launch options and
            // defaults to 854 by 480.
            window = GLFW.glfwCreateWindow(1920, 1080, "NLibCutscene", 0, 0);
            if (window == 0) throw new IllegalStateException("GLFW could not open the window");
            GLFW.glfwSetKeyCallback(window, (w, key, scanCode, action, mods) -> key(key, scanCode, action, mods));
            GLFW.glfwSetCharCallback(window, (w, codePoint) -> character(codePoint));
            // Cursor positions are halved to match the fixed GUI scale of 2 given to the Window
            // below, whereas Minecraft scales by its current GUI scale setting; for example, a
            // cursor at 800,600 reaches screens as 400,300.
            GLFW.glfwSetCursorPosCallback(window, (w, x, y) -> { mouseX = x / 2; mouseY = y / 2; });
            GLFW.glfwSetMouseButtonCallback(window, (w, button, action, mods) -> {
                // Only presses are forwarded, so screens never see a mouse release, drag or
                // scroll, unlike Minecraft, which forwards all of them.
                if (action == GLFW.GLFW_PRESS) click(mouseX, mouseY, button);
            });
            mc = new Minecraft(new Window(window, 1920, 1080, 2));

            Map<String, IEventBus> mods = loadMods();
            for (IEventBus bus : mods.values()) {
                // Only these two registries get a RegisterEvent, unlike Forge, which fires one for
                // every registry.
                bus.post(new RegisterEvent(Registries.f_256913_));
                bus.post(new RegisterEvent(Registries.f_279569_));
            }
            for (IEventBus bus : mods.values()) bus.post(new FMLClientSetupEvent());

            Commands commands = new Commands();
            mc.f_91073_ = new ClientLevel();
            LocalPlayer player = new LocalPlayer(new ClientPacketListener(commands));
            player.m_6034_(0, 64, 0);
            mc.f_91074_ = player;
            mc.f_91075_ = player;
            MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));

            ModLoadingContext.get().configs.forEach(type -> System.out.println("[CONFIG] " + type + " config registered"));
            DeferredRegister.entries(Registries.f_256913_).forEach((id, item) ->
                    System.out.println("[ITEM] " + id + " (stack size " + ((Item) item).m_41459_() + ")"));
            DeferredRegister.entries(Registries.f_279569_).forEach((id, value) -> {
                CreativeModeTab tab = (CreativeModeTab) value;
                List<String> items = tab.m_261235_().stream().map(stack -> String.valueOf(itemId(stack.m_41720_()))).toList();
                System.out.println("[TAB] " + id + " \"" + tab.m_40786_().getString() + "\" " + items);
            });
            List<String> names = commands.m_82094_().getRoot().getChildren().stream().map(node -> "/" + node.getName()).toList();
            System.out.println("[COMMANDS] " + String.join(" ", names));
            System.out.println("Ready. Console: /<command>, use <item id>, tp <x> <y> <z> [yaw pitch], key <name>, type <text>, click <x> <y>, look");
        }

        /** Finds mods as Forge does: each mods.toml gives a root and a modId; its classes are scanned without loading them. */
        Map<String, IEventBus> loadMods() throws Exception {
            Map<String, IEventBus> buses = new LinkedHashMap<>();
            Map<String, List<ClassNode>> scans = new LinkedHashMap<>();
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                String toml = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
                // Only the first modId after the first [[mods]] header is read, so each mods.toml
                // yields one mod, whereas Forge reads every [[mods]] entry in the file.
                Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml.substring(toml.indexOf("[[mods]]")));
                if (!id.find()) continue;
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                    }
                }
                List<ClassNode> classes = new ArrayList<>();
                try (Stream<Path> files = Files.walk(Paths.get(uri).getParent().getParent())) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        ClassNode node = new ClassNode();
                        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                        if (node.visibleAnnotations != null) classes.add(node);
                    }
                }
                buses.put(id.group(1), new EventBus());
                scans.put(id.group(1), classes);
            }
            for (Map.Entry<String, List<ClassNode>> mod : scans.entrySet()) {
                for (ClassNode node : mod.getValue()) {
                    for (AnnotationNode a : node.visibleAnnotations) {
                        if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod;") && mod.getKey().equals(value(a, "value", ""))) {
                            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(buses.get(mod.getKey())));
                            type(node).getConstructor().newInstance();
                            System.out.println("[MOD] " + mod.getKey() + " (" + type(node).getName() + ")");
                        }
                    }
                }
                for (ClassNode node : mod.getValue()) {
                    for (AnnotationNode a : node.visibleAnnotations) {
                        if (!a.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) continue;
                        String modid = value(a, "modid", "");
                        IEventBus modBus = buses.get(modid.isEmpty() ? mod.getKey() : modid);
                        List<?> dists = value(a, "value", List.of(new String[]{"", "CLIENT"}));
                        boolean client = dists.stream().anyMatch(d -> ((String[]) d)[1].equals("CLIENT"));
                        if (modBus == null || !client) continue;
                        boolean onModBus = ((String[]) value(a, "bus", new String[]{"", "FORGE"}))[1].equals("MOD");
                        (onModBus ? modBus : MinecraftForge.EVENT_BUS).register(type(node));
                    }
                }
            }
            return buses;
        }

        @SuppressWarnings("unchecked")
        static <T> T value(AnnotationNode a, String name, T fallback) {
            for (int i = 0; a.values != null && i < a.values.size(); i += 2) {
                if (a.values.get(i).equals(name)) return (T) a.values.get(i + 1);
            }
            return fallback;
        }

        static Class<?> type(ClassNode node) throws ClassNotFoundException {
            return Class.forName(node.name.replace('/', '.'), true, Main.class.getClassLoader());
        }

        static ResourceLocation itemId(Item item) {
            return DeferredRegister.entries(Registries.f_256913_).entrySet().stream()
                    .filter(e -> e.getValue() == item).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        void loop() {
            long next = System.nanoTime();
            while (!GLFW.glfwWindowShouldClose(window)) {
                GLFW.glfwPollEvents();
                try {
                    long wait = next - System.nanoTime();
                    Runnable task = wait > 0 ? tasks.poll(Math.min(wait, 2_000_000L), TimeUnit.NANOSECONDS) : null;
                    if (task != null) {
                        task.run();
                    } else if (wait <= 0) {
                        tick();
                        render();
                        ticks++;
                        // Ticks come every 50 ms, and each is followed by exactly one frame
                        // rendered with partial tick 0, unlike Minecraft, which renders frames
                        // between ticks and interpolates with the partial tick. When the loop
                        // falls behind, at most one second of missed ticks is kept: after a 3
                        // second stall, next moves to one second ago and 20 ticks run back to
                        // back, where Minecraft runs at most 10 catch-up ticks per frame.
                        next = Math.max(next + 50_000_000L, System.nanoTime() - 1_000_000_000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        void tick() {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
            mc.f_91063_.m_109153_().m_90565_();
            mc.f_91074_.m_8107_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }

        void render() {
            Camera camera = mc.f_91063_.m_109153_();
            camera.m_90575_(mc.f_91073_, mc.f_91075_, false, false, 0.0F);
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera.m_90590_(), camera.m_90589_(), 0.0F);
            MinecraftForge.EVENT_BUS.post(angles);
            MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
            buffers.drawn.clear();
            // Only this one stage is posted, with a fresh PoseStack, unlike Forge, which posts
            // every level render stage each frame.
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS, new PoseStack()));
            GuiGraphics hud = new GuiGraphics();
            // Pre and Post are posted back to back with no game HUD drawn between them, unlike
            // Forge, which draws the game's HUD between the two events.
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(mc.m_91268_(), hud));
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(mc.m_91268_(), hud));
            GuiGraphics gui = new GuiGraphics();
            Screen screen = mc.f_91080_;
            List<String> widgets = new ArrayList<>();
            if (screen != null) {
                screen.m_88315_(gui, (int) mouseX, (int) mouseY, 0.0F);
                for (GuiEventListener child : screen.m_6702_()) {
                    if (child instanceof AbstractWidget w) {
                        widgets.add(String.format("%s \"%s\" at %d,%d size %dx%d%s", w.getClass().getSimpleName(), w.m_6035_().getString(),
                                w.m_252754_(), w.m_252907_(), w.m_5711_(), w.m_93694_(), w.f_93623_ ? "" : " (inactive)"));
                    } else if (child instanceof AbstractSelectionList<?> list) {
                        widgets.add(String.format("%s with %d rows, left %d", list.getClass().getSimpleName(), list.m_6702_().size(), list.m_5747_()));
                    }
                }
            }
            frame = new Frame(camera.m_90583_(), angles.getYaw(), angles.getPitch(), angles.getRoll(), screen, widgets, hud, gui, List.copyOf(buffers.drawn));
        }

        void key(int key, int scanCode, int action, int modifiers) {
            Screen screen = mc.f_91080_;
            if (screen != null && action != GLFW.GLFW_RELEASE
                    && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, key))) {
                screen.m_7933_(key, scanCode, modifiers);
            }
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, action));
        }

        void character(int codePoint) {
            // The modifiers are always 0 and the code point is cast to a single char, so a code
            // point above 0xFFFF loses its high bits, unlike Minecraft, which splits such a code
            // point into its two UTF-16 chars.
            if (mc.f_91080_ != null) mc.f_91080_.m_5534_((char) codePoint, 0);
        }

        void click(double x, double y, int button) {
            Screen screen = mc.f_91080_;
            // Only the Pre event is posted, unlike Forge, which also posts the matching Post event
            // and InputEvent.MouseButton events.
            if (screen != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, button))) {
                screen.m_6375_(x, y, button);
            }
        }

        void console(String line) {
            String[] words = line.split("\\s+");
            LocalPlayer player = mc.f_91074_;
            try {
                if (line.startsWith("/")) {
                    player.f_108617_.m_246623_(line.substring(1));
                } else if (words[0].equals("use") && words.length == 2) {
                    String[] id = words[1].split(":", 2);
                    Object item = DeferredRegister.entries(Registries.f_256913_).get(new ResourceLocation(id[0], id.length > 1 ? id[1] : ""));
                    if (item == null) {
                        System.out.println("Unknown item: " + words[1]);
                        return;
                    }
                    if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() != item) {
                        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack((Item) item));
                    }
                    ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
                    System.out.println("[USE] " + words[1] + " -> " + ((Item) item).m_7203_(mc.f_91073_, player, InteractionHand.MAIN_HAND)
                            + (held.m_41783_() != null ? " " + held.m_41783_() : ""));
                } else if (words[0].equals("tp") && (words.length == 4 || words.length == 6)) {
                    player.m_6034_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                    if (words.length == 6) {
                        player.m_146922_(Float.parseFloat(words[4]));
                        player.m_146926_(Float.parseFloat(words[5]));
                    }
                    System.out.printf(Locale.ROOT, "[TP] %.2f %.2f %.2f yaw %.1f pitch %.1f%n", player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
                } else if (words[0].equals("key") && words.length == 2) {
                    int key = GLFW.class.getField("GLFW_KEY_" + words[1].toUpperCase(Locale.ROOT)).getInt(null);
                    key(key, 0, GLFW.GLFW_PRESS, 0);
                    key(key, 0, GLFW.GLFW_RELEASE, 0);
                } else if (words[0].equals("type") && words.length > 1) {
                    line.substring(5).codePoints().forEach(this::character);
                } else if (words[0].equals("click") && words.length == 3) {
                    click(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                } else if (line.equals("look")) {
                    look();
                } else {
                    System.out.println("Unknown console line: " + line + " (try /<command>, use <item id>, tp <x> <y> <z> [yaw pitch], key <name>, type <text>, click <x> <y>, look)");
                }
            } catch (NumberFormatException | NoSuchFieldException e) {
                System.out.println("Bad console line: " + line + " (" + e.getMessage() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void look() {
            Frame f = frame;
            System.out.printf(Locale.ROOT, "[LOOK] camera %s yaw %.2f pitch %.2f roll %.2f%n", f.camera(), f.yaw(), f.pitch(), f.roll());
            System.out.println("[LOOK] screen " + (f.screen() == null ? "none" : f.screen().getClass().getSimpleName()));
            System.out.printf(Locale.ROOT, "[LOOK] player moving xxa %.1f yya %.1f zza %.1f%n", mc.f_91074_.f_20900_, mc.f_91074_.f_20901_, mc.f_91074_.f_20902_);
            f.widgets().forEach(w -> System.out.println("[LOOK]   widget " + w));
            f.gui().fills.forEach(h -> System.out.printf("[LOOK]   fill %d,%d to %d,%d colour %08X%n", h.x1(), h.y1(), h.x2(), h.y2(), h.color()));
            f.gui().texts.forEach(t -> System.out.printf("[LOOK]   text \"%s\" at %d,%d%n", t.text(), t.x(), t.y()));
            f.hud().fills.forEach(h -> System.out.printf("[LOOK] hud fill %d,%d to %d,%d colour %08X%n", h.x1(), h.y1(), h.x2(), h.y2(), h.color()));
            f.hud().texts.forEach(t -> System.out.printf("[LOOK] hud text \"%s\" at %d,%d%n", t.text(), t.x(), t.y()));
            for (int i = 0; i + 1 < f.lines().size(); i += 2) {
                BufferBuilder.Vertex a = f.lines().get(i), b = f.lines().get(i + 1);
                System.out.printf(Locale.ROOT, "[LOOK] line (%.2f, %.2f, %.2f) to (%.2f, %.2f, %.2f) rgb %.0f %.0f %.0f%n",
                        a.x(), a.y(), a.z(), b.x(), b.y(), b.z(), a.red(), a.green(), a.blue());
            }
        }
    }
}
