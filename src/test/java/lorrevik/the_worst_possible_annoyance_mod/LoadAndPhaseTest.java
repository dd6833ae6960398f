/*
 * Checks what loading registers and the phase timeline driven by game time: GRACE below 3000,
 * CINEMATIC from 3000, ACTIVE after the cinematic, and runaway buttons from 6000. Each open(t)
 * starts a new world at game time t, so the login phase follows directly from t. A server that
 * never hears the cinematic is done forces ACTIVE after 900 of its own ticks. Logging out drops
 * phase state, while the seen flag that ShopData keeps brings a returning player back in ACTIVE.
 */
package lorrevik.the_worst_possible_annoyance_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import lorrevik.the_worst_possible_annoyance_mod.client.ClientPhase;
import lorrevik.the_worst_possible_annoyance_mod.client.ShopScreen;
import lorrevik.the_worst_possible_annoyance_mod.network.C2SOpenShop;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.server.PhaseManager;

import standin.Host;

/** Jobs 1 (load) and 2 (phases). */
class LoadAndPhaseTest extends GameTest {

    @Test
    void loadingRegistersMenuChannelScreenKeyAndOverlays() {
        openActive();
        // The menu type is registered as "shop" under MODID by ShopRegistry's deferred register.
        assertNotNull(ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation(The_worst_possible_annoyance_mod.MODID, "shop")));
        assertEquals("key.the_worst_possible_annoyance_mod.shop", mc.keyMappings.get(0).getName());
        // Overlays are checked in registration order.
        assertEquals(List.of("minecoins", "failsafe_glitch"), List.copyOf(mc.overlays.keySet()));
        // The channel carries C2SOpenShop, and the screen registered for the menu type shows it.
        Net.toServer(new C2SOpenShop());
        assertTrue(mc.f_91080_ instanceof ShopScreen);
    }

    @Test
    void loginPhaseFollowsWorldAge() {
        open(2999);
        assertEquals(ClientPhase.GRACE, ClientPhase.phase);
        assertEquals(PhaseManager.GRACE, PhaseManager.phase(player));
        // Game time 2999 logs in as GRACE and 3000 as CINEMATIC; the runaway flag stays off up to
        // 5999 and turns on at 6000.
        open(3000);
        assertEquals(ClientPhase.CINEMATIC, ClientPhase.phase);
        assertFalse(ClientPhase.buttonsRandomize);
        open(5999);
        assertFalse(ClientPhase.buttonsRandomize);
        open(6000);
        assertTrue(ClientPhase.buttonsRandomize);
    }

    @Test
    void graceEntersCinematicAtGameTime3000() {
        open(2998);
        Host.tick(1);
        assertEquals(ClientPhase.GRACE, ClientPhase.phase);
        // Starting at 2998, the first tick reaches 2999 (still GRACE) and the second reaches 3000,
        // where the cinematic starts.
        Host.tick(1);
        assertEquals(ClientPhase.CINEMATIC, ClientPhase.phase);
    }

    @Test
    void unfinishedCinematicTurnsActiveAfter900ServerTicks() {
        open(3000);
        // Only the server ticks: the client never finishes the cinematic.
        for (int i = 0; i < 899; i++) server.tick();
        assertEquals(PhaseManager.CINEMATIC, PhaseManager.phase(player));
        server.tick();
        // 899 server ticks are not enough; the 900th turns Steve ACTIVE without any client
        // message.
        assertEquals(PhaseManager.ACTIVE, PhaseManager.phase(player));
    }

    @Test
    void seenCinematicLogsInActiveAndLogoutDropsState() {
        openActive();
        server.logout(player);
        // Once logged out, the player has no phase left and reads as GRACE.
        assertEquals(PhaseManager.GRACE, PhaseManager.phase(player));
        player = server.login("Steve");
        // The cinematic-seen flag survives the relog, so the new login goes straight to ACTIVE on
        // both sides.
        assertEquals(PhaseManager.ACTIVE, PhaseManager.phase(player));
        assertEquals(ClientPhase.ACTIVE, ClientPhase.phase);
    }
}
