// Stand-in for Minecraft: the client: screen, local player, world, integrated server, window, sounds,
// textures, key mappings and HUD overlays; its tick and one drawn frame.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Host;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    /** screen. */
    public Screen f_91080_;
    /** player. */
    public LocalPlayer f_91074_;
    /** gameMode. */
    public MultiPlayerGameMode f_91072_;
    /** font. */
    public final Font f_91062_ = new Font();
    /** options. */
    public final Options f_91066_ = new Options();
    /** level. */
    public ClientLevel f_91073_;
    private MinecraftServer server;
    private final LevelStorageSource levelSource;
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    /** The window's GUI-scaled size. */
    public final int width = 427;
    public final int height = 240;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public Minecraft(Path saves) {
        levelSource = new LevelStorageSource(saves);
        instance = this;
    }

    /** getInstance. */
    public static Minecraft m_91087_() { return instance; }

    /** setScreen: the new screen is set up with the window's size. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, width, height);
    }

    /** getSingleplayerServer. */
    public MinecraftServer m_91092_() { return server; }

    /** getLevelSource. */
    public LevelStorageSource m_91392_() { return levelSource; }

    /** getSoundManager. */
    public SoundManager m_91106_() { return soundManager; }

    /** getTextureManager. */
    public TextureManager m_91097_() { return textureManager; }

    /** clearLevel: the world, the player and the integrated server are dropped. */
    public void m_91399_() {
        if (server != null) Host.say("integrated server stops");
        f_91073_ = null;
        f_91074_ = null;
        f_91072_ = null;
        server = null;
    }

    /** Starts playing on the integrated server as the named player, who logs in. */
    public ServerPlayer joinWorld(MinecraftServer server, String name) {
        this.server = server;
        f_91073_ = new ClientLevel();
        f_91074_ = new LocalPlayer(name, f_91073_);
        f_91072_ = new MultiPlayerGameMode();
        m_91152_(null);
        return server.login(name);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        if (f_91074_ != null) {
            f_91074_.input.tick();
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(f_91074_, f_91074_.input));
            f_91074_.aiStep();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the world's backdrop and the HUD overlays while in a world, then the open screen. */
    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics(width, height);
        if (f_91073_ != null) {
            g.m_280509_(0, 0, width, height, 0xFF78A7FF);
            ForgeGui gui = new ForgeGui();
            overlays.values().forEach(o -> o.render(gui, g, 0, width, height));
        }
        if (f_91080_ != null) f_91080_.m_88315_(g, mouseX, mouseY, 0);
        return g;
    }
}
