/*
 * Exercises the /consent subcommands and the server's yes/no gate on commands that a player types.
 * type() runs a command as Steve through the server's dispatcher. When a command targets other
 * players, each target is sent an S2CRequestConfirm. Only Steve has a client here, so asked()
 * reads the request from the target's inbox, and reply() answers as that player over Net.CHANNEL.
 * Request ids tie each answer to its question; the tests check that only the asked player's answer
 * counts and that logging out drops pending requests.
 */
package lorrevik.the_worst_possible_annoyance_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import lorrevik.the_worst_possible_annoyance_mod.client.ClientPhase;
import lorrevik.the_worst_possible_annoyance_mod.network.C2SCinematicDone;
import lorrevik.the_worst_possible_annoyance_mod.network.C2SConfirmResponse;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.network.S2CRequestConfirm;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopData;

import standin.Host;

/** Jobs 5 (/consent commands) and 13 (typed commands), with the command and confirm-registry rules. */
class CommandGateTest extends GameTest {

    @AfterEach
    void othersLeave() {
        // Copied first because logout removes players from server.players during the loop; JUnit
        // runs this before GameTest's own teardown.
        if (server != null) List.copyOf(server.players).stream().filter(p -> p != player).forEach(server::logout);
    }

    @Test
    void consentCommandsShowStatusReplayAndReset() {
        // Game time 1000 is in GRACE; consent failsafe moves the client to CINEMATIC early, and
        // the done message then makes Steve ACTIVE.
        open(1000);
        type("consent failsafe");
        assertEquals(ClientPhase.CINEMATIC, ClientPhase.phase);
        Net.toServer(new C2SCinematicDone());
        player.chat.clear();
        type("consent status"); // ACTIVE now: /consent is never asked
        // At game time 1000, age 1000 / 20 = 50s. The failsafe at 3000 is (3000 - 1000) / 20 =
        // 100s away, and runaway buttons at 6000 are (6000 - 1000) / 20 = 250s away.
        assertEquals(List.of("[Everything Consent] Phase: ACTIVE", "World age: 50s (game time 1000)",
                "Grace: active (100s until the failsafe)", "Popups: active", "Cinematic seen: yes",
                "Runaway buttons: off (in 250s)"), player.chat.stream().map(Host::strip).toList());
        type("consent reset");
        // reset clears the seen flag and returns the client to GRACE with no screen left open.
        assertFalse(ShopData.hasSeenCinematic(player));
        assertEquals(ClientPhase.GRACE, ClientPhase.phase);
        assertEquals("none", screen());
    }

    @Test
    void aTypedCommandIsAskedAndRunsOnYes() {
        openActive();
        type("kill Steve");
        assertTrue(screen().contains("Run command: /kill Steve?"), screen());
        // No drops the command entirely, so typing it again asks again.
        answer(false);
        assertFalse(Host.LOG.contains("Steve was killed"));
        type("kill Steve");
        answer(true);
        assertEquals("none", screen()); // the sender alone as target is not asked again
        assertTrue(Host.LOG.contains("Steve was killed"));
    }

    @Test
    void consoleCommandsAreNotAsked() {
        openActive();
        // A source built with a null entity runs at once, with no dialog.
        server.m_129892_().m_230957_(new CommandSourceStack(null, server), "kill Steve");
        assertEquals("none", screen());
        assertTrue(Host.LOG.contains("Steve was killed"));
    }

    @Test
    void targetsAreAskedAndTheFirstNoIsReported() {
        openActive();
        ServerPlayer alex = server.login("Alex");
        ServerPlayer bob = server.login("Bob");
        // Steve's own Yes comes first; only after that are the targets asked.
        typeAndAllow("kill @a");
        assertEquals("Steve wants to run /kill @a on you. Allow?", Host.strip(asked(alex).description));
        reply(alex, asked(alex).id, true);
        // The command waits until every target has said yes: Alex alone is not enough, and Bob's
        // Yes runs it exactly once.
        assertFalse(Host.LOG.contains("Alex was killed"));
        reply(bob, asked(bob).id, true);
        assertEquals(1, Collections.frequency(Host.LOG, "Alex was killed"));
        Host.LOG.clear();
        player.chat.clear();
        typeAndAllow("kill @a");
        reply(alex, asked(alex).id, false);
        reply(bob, asked(bob).id, false);
        // Both targets deny, but only the first denial is reported to Steve, and nothing is
        // killed.
        assertEquals(List.of("Alex denied your command."), player.chat.stream().map(Host::strip).toList());
        assertFalse(String.join("\n", Host.LOG).contains("killed"));
    }

    @Test
    void onlyTheOwnersAnswerCountsAndLogoutDropsRequests() {
        openActive();
        ServerPlayer alex = server.login("Alex");
        typeAndAllow("kill Alex");
        int id = asked(alex).id;
        Net.toServer(new C2SConfirmResponse(id, true)); // Steve answers Alex's question
        assertFalse(Host.LOG.contains("Alex was killed"));
        // The owner's answer to the same id does run the command.
        reply(alex, id, true);
        assertTrue(Host.LOG.contains("Alex was killed"));
        Host.LOG.clear();
        typeAndAllow("kill Alex");
        id = asked(alex).id;
        server.logout(alex);
        alex = server.login("Alex");
        // After the relog, the old id is gone, so the new Alex entity's Yes does nothing.
        reply(alex, id, true);
        assertFalse(Host.LOG.contains("Alex was killed"));
    }

    private void type(String command) {
        server.m_129892_().m_230957_(player.createCommandSourceStack(), command);
    }

    private void typeAndAllow(String command) {
        type(command);
        answer(true);
    }

    /** The last question sent to a player with no client here. */
    private static S2CRequestConfirm asked(ServerPlayer p) {
        // Keeps the newest request; fails the test if the player was never asked.
        return p.inbox.stream().filter(S2CRequestConfirm.class::isInstance).map(S2CRequestConfirm.class::cast)
                .reduce((a, b) -> b).orElseThrow();
    }

    private static void reply(ServerPlayer p, int id, boolean yes) {
        // Delivered to the server as if sent by p, so the owner check sees p as the sender.
        Net.CHANNEL.sendToServerAs(p, new C2SConfirmResponse(id, yes));
    }
}
