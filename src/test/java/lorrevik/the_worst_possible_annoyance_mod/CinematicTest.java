/*
 * Drives the failsafe cinematic from game time 3000, through the fake error log and the terminal
 * screen, to the ACTIVE phase, checking client and server in step. Each test opens a world at
 * 3000, so Steve logs in already in CINEMATIC. Host.tick advances both sides together, and
 * mc.render returns the texts and image drawn that frame. The log runs for 239 ticks and the
 * terminal for 325, so the hand-off to ACTIVE comes on tick 565. Tests that stop early send
 * C2SCinematicDone themselves, which marks the player ACTIVE.
 */
package lorrevik.the_worst_possible_annoyance_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import lorrevik.the_worst_possible_annoyance_mod.client.ClientPhase;
import lorrevik.the_worst_possible_annoyance_mod.client.TerminalScreen;
import lorrevik.the_worst_possible_annoyance_mod.network.C2SCinematicDone;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.server.PhaseManager;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopData;

import standin.Host;

/** Job 3 (cinematic, client). */
class CinematicTest extends GameTest {

    @Test
    void fakeLogThenTerminalThenActive() {
        open(3000);
        // The cinematic pauses the object that m_91106_ returns from login on, before any tick has
        // run.
        assertTrue(mc.m_91106_().paused);
        Host.tick(1);
        assertEquals(List.of("Error, function could not be resolved"), mc.render(-1, -1).texts);
        Host.tick(238);
        GuiGraphics g = mc.render(-1, -1);
        // Tick 239 is the last log frame; by then far more lines have been logged, but only six
        // are drawn.
        assertEquals(6, g.texts.size());
        // The glitch covers well over a tenth of the frame's backdrop; the text alone does not.
        int changed = 0;
        for (int x = 0; x < mc.width; x++) {
            // With the 427x240 window, the bound below works out to 102480 / 10 = 10248 pixels
            // that must differ from the backdrop colour.
            for (int y = 0; y < mc.height; y++) if (g.image.getRGB(x, y) != 0xFF78A7FF) changed++;
        }
        assertTrue(changed > mc.width * mc.height / 10, "glitch pixels: " + changed);
        Host.tick(1);
        // Tick 240: the log gives way to the terminal, which draws no texts of its own.
        assertTrue(mc.f_91080_ instanceof TerminalScreen);
        assertEquals(List.of(), mc.render(-1, -1).texts);
        Host.tick(324);
        // After 324 terminal ticks the done message has not been sent yet, so the game is still
        // paused and the server still says CINEMATIC.
        assertTrue(mc.m_91106_().paused);
        assertEquals(PhaseManager.CINEMATIC, PhaseManager.phase(player));
        Host.tick(1);
        assertNull(mc.f_91080_);
        assertFalse(mc.m_91106_().paused);
        // The 325th terminal tick closes the screen, unpauses and sends done, so the server marks
        // Steve ACTIVE and records the cinematic as seen.
        assertEquals(PhaseManager.ACTIVE, PhaseManager.phase(player));
        assertTrue(ShopData.hasSeenCinematic(player));
        assertEquals(ClientPhase.ACTIVE, ClientPhase.phase);
    }

    @Test
    void logFollowsScriptAndDrawsAtMostSixLines() {
        open(3000);
        List<String> want = new ArrayList<>();
        for (int t = 1; t < 240; t++) {
            Host.tick(1);
            List<String> drawn = mc.render(-1, -1).texts;
            // Retrieval lines come every 12 ticks from 45 to 105, with 1 to 3 dots cycling: t 45
            // gives one dot, 57 two, 69 three, 81 one again and 105 three.
            String line = t == 1 ? "Error, function could not be resolved" : t == 25 ? "Failsafe activated."
                    : t >= 45 && t <= 105 && (t - 45) % 12 == 0 ? "Retrieving Data" + ".".repeat((t - 45) / 12 % 3 + 1)
                    : t == 125 ? "Error, retrying" : t == 150 ? "Failed, Error" : null;
            // From tick 165 on, each even tick adds one of three lines at random, so the expected
            // line is read back from the top of the drawing and only checked against the set.
            if (t >= 165 && t % 2 == 0) {
                line = drawn.get(0);
                assertTrue(List.of("Error", "Game integrity fail", "Corruption...").contains(line), line);
            }
            // Newest first, as drawn from the bottom up.
            if (line != null) want.add(0, line);
            if (want.size() > 6) want.remove(6);
            // Checked on every tick, including ticks with no new line, where the drawing must stay
            // unchanged.
            assertEquals(want, drawn, "tick " + t);
        }
        Net.toServer(new C2SCinematicDone());
    }

    @Test
    void terminalSendsDoneOnce() {
        open(3000);
        // Tick 240 is the first terminal tick; the reference is kept so the screen can be ticked
        // again after it has closed.
        Host.tick(240);
        Screen terminal = mc.f_91080_;
        Host.tick(325);
        assertNull(mc.f_91080_);
        // consent failsafe puts Steve back into CINEMATIC, so a second done message would show up
        // as ACTIVE.
        server.m_129892_().m_230957_(player.createCommandSourceStack(), "consent failsafe");
        assertEquals(PhaseManager.CINEMATIC, PhaseManager.phase(player));
        // A finished terminal ticked again sends no second done message.
        terminal.m_86600_();
        assertEquals(PhaseManager.CINEMATIC, PhaseManager.phase(player));
        Net.toServer(new C2SCinematicDone());
    }
}
