/*
 * Checks the coin ledger that ShopData keeps beside the player NBT. The ledger is a text file in
 * the world folder plus a copy under data, one line per player, each starting with the player's
 * m_20148_ value and a bar. Every change rewrites both files. On login the file is read first,
 * then the backup, then the NBT. An edited line opens TamperScreen, zeroes the coins and later
 * deletes the world folder. relog() swaps in a new player entity with empty data, so any coins
 * seen afterwards came from the ledger.
 */
package lorrevik.the_worst_possible_annoyance_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.level.storage.LevelResource;

import lorrevik.the_worst_possible_annoyance_mod.client.ClientShopState;
import lorrevik.the_worst_possible_annoyance_mod.client.PendingWorldDeletion;
import lorrevik.the_worst_possible_annoyance_mod.client.TamperScreen;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopData;

import standin.Host;

/** Job 24 (ledger). */
class LedgerTest extends GameTest {
    /**
     * Set by openWorld as the parent of the server's f_78178_ path.
     */
    private Path world;

    private Path file() {
        return world.resolve("everythingconsentdata.txt");
    }

    private Path backup() {
        return world.resolve("data").resolve("everythingconsent.dat");
    }

    /** Steve's line in a ledger file. */
    private String line(Path f) throws IOException {
        String id = player.m_20148_() + "|";
        // Matching on the id plus a bar means a longer id sharing the prefix can't match; a
        // missing line fails the test.
        return Files.readAllLines(f).stream().filter(l -> l.startsWith(id)).findFirst().orElseThrow();
    }

    private void write(Path f, String line) throws IOException {
        // Replaces the whole file with that single line.
        Files.write(f, List.of(line));
    }

    /** Steve logs out and in again as a new player entity with empty data. */
    private void relog() {
        server.logout(player);
        player = server.login("Steve");
    }

    private void openWorld() {
        openActive();
        world = server.m_129843_(LevelResource.f_78178_).getParent();
    }

    @Test
    void changesRewriteBothFilesAndLoginReseeds() throws IOException {
        openWorld();
        ShopData.addCoins(player, 120);
        // Coins are the second field, so 120 follows the first bar.
        assertTrue(line(file()).startsWith(player.m_20148_() + "|120|"));
        assertEquals(line(file()), line(backup()));
        relog();
        // The new entity has empty data, so the 120 coins on both server and client were read back
        // from the ledger.
        assertEquals(120, ShopData.getCoins(player));
        assertEquals(120, ClientShopState.coins);
    }

    @Test
    void tamperedLineLeavesAndDeletesWorld() throws IOException {
        openWorld();
        ShopData.addCoins(player, 10);
        // Only the coin field changes, from 10 to 9999; the rest of the line is kept as written.
        write(file(), line(file()).replace("|10|", "|9999|"));
        relog();
        assertInstanceOf(TamperScreen.class, mc.f_91080_);
        assertEquals(0, ShopData.getCoins(player));
        // The tamper screen stays for 130 ticks, then the client leaves to the title screen with
        // no level; the folder goes 19 ticks after that.
        Host.tick(129);
        assertInstanceOf(TamperScreen.class, mc.f_91080_);
        Host.tick(1);
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
        assertNull(mc.f_91073_);
        Host.tick(18);
        assertTrue(Files.exists(world));
        Host.tick(1);
        assertFalse(Files.exists(world));
    }

    @Test
    void loginReadsFileThenBackupThenNbt() throws IOException {
        openWorld();
        ShopData.addCoins(player, 30);
        String old = line(file());
        ShopData.addCoins(player, 20);
        String now = line(file());
        write(backup(), old); // both valid: the first file wins
        relog();
        // 50 is the sum of 30 and 20, taken from the file rather than from the backup's older 30.
        assertEquals(50, ShopData.getCoins(player));
        Files.delete(file()); // absent: the backup is read
        write(backup(), old);
        relog();
        assertEquals(30, ShopData.getCoins(player));
        // One extra field makes the line count as missing, and the backup is gone, so nothing is
        // tampered and the coins come from the NBT.
        write(file(), now + "|0"); // a wrong field count counts as absent
        Files.delete(backup());
        relog();
        assertEquals(0, ShopData.getCoins(player)); // the new entity's empty NBT
        assertFalse(mc.f_91080_ instanceof TamperScreen);
        // The login wrote Steve's line back out with 0 coins.
        assertTrue(line(file()).startsWith(player.m_20148_() + "|0|"));
        // A tampered backup triggers the tamper screen even though the file holds a valid line.
        write(backup(), line(file()).replaceFirst("\\|0\\|", "|5|")); // a tampered backup
        relog();
        assertInstanceOf(TamperScreen.class, mc.f_91080_);
        mc.m_91152_(null);
        // Closing the screen and clearing the folder leaves later ticks with nothing to delete.
        PendingWorldDeletion.folder = null;
    }
}
