package lorrevik.the_worst_possible_annoyance_mod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import lorrevik.the_worst_possible_annoyance_mod.network.C2SCinematicDone;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;

import standin.Host;

/**
 * Starts the mod in the stand-in host (once a JVM; each test class gets its own JVM) and opens a new
 * world per test, which Steve joins from the client.
 */
public abstract class GameTest {
    private static int worlds;

    protected Minecraft mc;
    protected MinecraftServer server;
    protected ServerPlayer player;

    protected ServerPlayer open(long gameTime) {
        player = Host.openWorld(getClass().getSimpleName() + ++worlds, gameTime, "Steve");
        mc = Minecraft.m_91087_();
        server = mc.m_91092_();
        return player;
    }

    /** A world past grace where the terminal has already told the server the cinematic is done. */
    protected ServerPlayer openActive() {
        open(3000);
        Net.toServer(new C2SCinematicDone());
        return player;
    }

    @AfterEach
    void leave() {
        if (server != null && server.players.contains(player)) server.logout(player);
        Host.LOG.clear();
    }

    /** What the open screen shows, one drawn text a line; "none" with no screen. */
    protected String screen() {
        return mc.f_91080_ == null ? "none" : String.join("\n", mc.render(-1, -1).texts);
    }

    /** Clicks Yes or No on the open dialog. */
    protected void answer(boolean yes) {
        assertTrue(mc.f_91080_.press(yes ? "Yes" : "No"), "no dialog to answer: " + screen());
    }
}
