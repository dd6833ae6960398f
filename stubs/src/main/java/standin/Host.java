// Stand-in for the host's own part (FML loading and the game loop): loads the mod as FML does, opens a
// world on the integrated server, ticks server and client, and keeps the line each host action prints.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private Host() {}

    /** Every line the host printed, oldest first. */
    public static final List<String> LOG = new ArrayList<>();
    private static Path saves;

    public static void say(String line) {
        LOG.add(line);
        System.out.println("[host] " + line);
    }

    /** Text without its § formatting codes. */
    public static String strip(String text) { return text.replaceAll("§.", ""); }

    /**
     * FML's part, once a JVM: the mod is found by its META-INF/mods.toml, its classes are scanned,
     * the @Mod class is constructed, then each @EventBusSubscriber for the client is registered on
     * its bus; registries, client setup, key mappings and overlays follow on the mod bus.
     */
    public static synchronized Minecraft load() {
        if (Minecraft.m_91087_() != null) return Minecraft.m_91087_();
        try {
            saves = Files.createTempDirectory("saves");
            Minecraft mc = new Minecraft(saves);
            List<Class<?>> classes = scanMods();
            for (Class<?> c : classes) {
                if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
            }
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            modBus.post(new RegisterEvent());
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new RegisterKeyMappingsEvent(mc.keyMappings));
            modBus.post(new RegisterGuiOverlaysEvent(mc.overlays));
            return mc;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod failed to load", e);
        }
    }

    private static List<Class<?>> scanMods() throws IOException, ClassNotFoundException {
        ClassLoader loader = Host.class.getClassLoader();
        List<String> names = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            if (toml.getProtocol().equals("jar")) {
                ((JarURLConnection) toml.openConnection()).getJarFile().stream()
                        .forEach(e -> names.add(e.getName()));
            } else {
                Path root = Path.of(toml.getPath()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            if (n.endsWith(".class")) classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
        }
        return classes;
    }

    /** Opens a world (a folder in the saves) at a game time, and the named player joins it from the client. */
    public static ServerPlayer openWorld(String name, long gameTime, String player) {
        Minecraft mc = load();
        return mc.joinWorld(new MinecraftServer(saves.resolve(name), gameTime), player);
    }

    /** Ticks the integrated server, if one runs, then the client, n times. */
    public static void tick(int n) {
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < n; i++) {
            if (mc.m_91092_() != null) mc.m_91092_().tick();
            mc.tick();
        }
    }
}
