/*
 * Checks the yes/no dialogs that hold back block breaking, jumping, sprinting and flying once the
 * phase is ACTIVE. active() opens an ACTIVE world and keeps its client player in lp. Each test
 * then sets keys or flags on lp and ticks. screen() returns the dialog text, and answer() presses
 * Yes or No on it. Host.LOG records the actions that actually happen, so jumps() and the log lines
 * show whether a held-back action ran. buy() credits coins and sends C2SBuy; after that purchase
 * the matching question is no longer asked.
 */
package lorrevik.the_worst_possible_annoyance_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

import lorrevik.the_worst_possible_annoyance_mod.network.C2SBuy;
import lorrevik.the_worst_possible_annoyance_mod.network.C2SCinematicDone;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopData;

import standin.Host;

/** Jobs 14 (dialog), 15 (jump), 16 (sprint) and 17 (fly). */
class ClientPromptTest extends GameTest {
    /**
     * Only set by active(); the runaway test opens its world with open and leaves it unset.
     */
    private LocalPlayer lp;

    /** A tick outside ACTIVE drops the client gates' grants and the jump latch before the next test. */
    @AfterEach
    void settle() {
        // Game time 0 is below the 3000 grace bound, so this world is in GRACE.
        open(0);
        Host.tick(1);
    }

    private void active() {
        openActive();
        // Read after openActive because each open makes a new world with a new client player; a
        // kept reference would be stale.
        lp = mc.f_91074_;
    }

    private void buy(int upgrade, int price) {
        // The price is credited just before the purchase. The pairs the tests use are 0 for 250
        // (jump), 2 for 350 (sprint) and 3 for 500 (fly).
        ShopData.addCoins(player, price);
        Net.toServer(new C2SBuy(upgrade));
    }

    private long jumps() {
        // Counts only jumps that really ran, one log entry each.
        return Host.LOG.stream().filter("Steve jumps"::equals).count();
    }

    @Test
    void dialogsShowOneAtATimeAndRunTheirAnswer() {
        active();
        BlockPos a = new BlockPos(0, 0, 0);
        BlockPos b = new BlockPos(1, 0, 0);
        server.m_129783_().blocks.put(a, new Block("Stone").m_49966_());
        server.m_129783_().blocks.put(b, new Block("Dirt").m_49966_());
        // Two break attempts in a row: the second question waits until the first is answered.
        player.f_8941_.m_9280_(a);
        player.f_8941_.m_9280_(b);
        assertTrue(screen().contains("Break Stone?"));
        assertFalse(screen().contains("Dirt"));
        answer(true);
        assertTrue(Host.LOG.contains("Steve breaks Stone at " + a));
        assertTrue(screen().contains("Break Dirt?"));
        answer(false);
        assertEquals("none", screen());
        // No leaves the Dirt block in the server level's map.
        assertTrue(server.m_129783_().blocks.containsKey(b));
    }

    @Test
    void runawayButtonsMoveYesMostlyAndStayOnScreen() {
        // Game time 6000 is where runaway buttons switch on; openActive starts at 3000 and would
        // be too early.
        open(6000);
        Net.toServer(new C2SCinematicDone());
        // In the 427x240 window the two fixed slots are at x 90 and 218, y 148.
        int yesMoved = 0, noMoved = 0, swapped = 0;
        // Every round answers No, so nothing breaks and the next round asks again.
        for (int i = 0; i < 30; i++) {
            player.f_8941_.m_9280_(new BlockPos(0, 0, 0));
            for (Button btn : mc.f_91080_.buttons()) {
                assertTrue(btn.x >= 0 && btn.y >= 0 && btn.x + btn.width <= mc.width && btn.y + btn.height <= mc.height);
                // A button counts as unmoved only when it sits on one of the two fixed slots.
                boolean fixed = btn.y == 148 && (btn.x == 90 || btn.x == 218);
                if (btn.m_6035_().getString().contains("Yes")) yesMoved += fixed ? 0 : 1;
                else {
                    noMoved += fixed ? 0 : 1;
                    // No showing up on the x 90 slot is counted as a swap.
                    swapped += btn.x == 90 && btn.y == 148 ? 1 : 0;
                }
            }
            answer(false);
        }
        // Over 30 rounds: Yes off its slot at least 15 times, No at most 15 times, and at least
        // one swap.
        assertTrue(yesMoved >= 15, "Yes moved " + yesMoved);
        assertTrue(noMoved <= 15, "No moved " + noMoved);
        assertTrue(swapped > 0);
    }

    @Test
    void jumpIsHeldBackUntilYes() {
        active();
        lp.input.jumpKey = true;
        Host.tick(1);
        assertEquals(0, jumps());
        assertTrue(screen().contains("Perform a jump?"));
        // The key is released before Yes, so the one jump seen two ticks later comes from the
        // answer and not from a held key.
        lp.input.jumpKey = false;
        answer(true);
        Host.tick(2);
        assertEquals(1, jumps());
    }

    @Test
    void heldAirborneOrBoughtJumpsAreNotAskedAgain() {
        active();
        lp.input.jumpKey = true;
        // Holding the key for five ticks still raises a single question.
        Host.tick(5);
        answer(false);
        Host.tick(1);
        assertEquals("none", screen());
        lp.input.jumpKey = false;
        Host.tick(1);
        lp.onGround = false;
        lp.input.jumpKey = true;
        Host.tick(1);
        assertEquals("none", screen());
        // While airborne, nothing is asked, and the f_108572_ flag on input is left true.
        assertTrue(lp.input.f_108572_);
        lp.onGround = true;
        lp.input.jumpKey = false;
        Host.tick(1);
        buy(0, 250);
        lp.input.jumpKey = true;
        Host.tick(1);
        assertEquals("none", screen());
        // Across all three presses, only one jump is logged.
        assertEquals(1, jumps());
    }

    @Test
    void sprintStopsUntilYes() {
        active();
        lp.sprintKey = true;
        Host.tick(1);
        assertFalse(lp.m_20142_());
        assertTrue(screen().contains("Do you want to sprint?"));
        lp.sprintKey = false;
        answer(true);
        Host.tick(1);
        lp.sprintKey = true;
        Host.tick(1);
        assertTrue(lp.m_20142_());
        assertEquals("none", screen());
    }

    @Test
    void sprintNoBlocksThirtyTicksAndBoughtSprintIsNotAsked() {
        active();
        lp.sprintKey = true;
        Host.tick(1);
        answer(false);
        // No blocks sprinting for 30 ticks without asking; with the key still held, the question
        // comes back on the 31st.
        Host.tick(30);
        assertFalse(lp.m_20142_());
        assertEquals("none", screen());
        Host.tick(1);
        assertTrue(screen().contains("Do you want to sprint?"));
        answer(true);
        Host.tick(1);
        // The player stops sprinting, which drops the grant.
        lp.sprintKey = false;
        lp.m_6858_(false);
        Host.tick(1);
        buy(2, 350);
        lp.sprintKey = true;
        Host.tick(1);
        assertTrue(lp.m_20142_());
        assertEquals("none", screen());
    }

    @Test
    void flyIsSwitchedOffUntilYes() {
        active();
        lp.m_150110_().f_35935_ = true;
        Host.tick(1);
        // One tick clears the f_35935_ flag and asks; Yes restores it and logs the flight.
        assertFalse(lp.m_150110_().f_35935_);
        assertTrue(screen().contains("Do you want to fly?"));
        answer(true);
        Host.tick(1);
        assertTrue(lp.m_150110_().f_35935_);
        assertTrue(Host.LOG.contains("Steve flies"));
    }

    @Test
    void spectatorOrBoughtFlyIsNotAsked() {
        active();
        lp.spectator = true;
        lp.m_150110_().f_35935_ = true;
        Host.tick(1);
        // A spectator keeps the flag and is not asked.
        assertTrue(lp.m_150110_().f_35935_);
        lp.spectator = false;
        buy(3, 500);
        Host.tick(1);
        assertTrue(lp.m_150110_().f_35935_);
        assertEquals("none", screen());
    }
}
