/*
 * Checks, through the server and client that GameTest sets up, that during an active session
 * player actions on the server (breaking or using a block, using an item, finishing eating, taking
 * damage, interacting with or attacking an entity) are held back behind a yes/no prompt, and that
 * non-player entities stop ticking while a player is in the cinematic. Each test starts a session
 * with open or openActive, drives the player's handler or entity methods, then reads the prompt
 * from screen() and what actually happened from Host.LOG. askedYesDoes holds the shared pattern:
 * the action runs twice, answered No and then Yes, and only the Yes run may reach the log.
 */
package lorrevik.the_worst_possible_annoyance_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.phys.BlockHitResult;

import lorrevik.the_worst_possible_annoyance_mod.network.C2SBuy;
import lorrevik.the_worst_possible_annoyance_mod.network.C2SCinematicDone;
import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopData;

import standin.Host;

/** Jobs 4 (freeze) and 6 to 12 (server confirmations), with the rules they rest on. */
class ServerConfirmTest extends GameTest {
    /**
     * Shared fixtures: one block, one position and the main hand serve every test, so each test
     * puts what it needs at POS or in HAND itself.
     */
    private static final Block STONE = new Block("Stone");
    /**
     * The item the eating tests hold; the item-use test shows that using it starts eating instead
     * of asking.
     */
    private static final Item APPLE = new Item("Apple", Rarity.COMMON, true);
    private static final BlockPos POS = new BlockPos(0, 0, 0);
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    @Test
    void nonPlayersFreezeWhileAPlayerIsInTheCinematic() {
        open(3000);
        // The zombie is added to the level's entity list directly, so only the server tick decides
        // whether it runs.
        LivingEntity zombie = new LivingEntity("Zombie", level());
        level().entities.add(zombie);
        server.tick();
        server.tick();
        // After two ticks the player has ticked twice but the zombie not at all, so the freeze
        // applies to non-players only.
        assertEquals(0, zombie.tickCount);
        assertEquals(2, player.tickCount);
        // The done packet ends the cinematic for the only player, so the next tick moves the
        // zombie from 0 to 1.
        Net.toServer(new C2SCinematicDone());
        server.tick();
        assertEquals(1, zombie.tickCount);
    }

    @Test
    void breakingABlockIsAsked() {
        openActive();
        level().blocks.put(POS, STONE.m_49966_());
        askedYesDoes(() -> player.f_8941_.m_9280_(POS), "Break Stone?", "Steve breaks Stone at " + POS);
        // The block is gone only after Yes, which shows the confirmed break ran on the server and
        // was not just logged.
        assertFalse(level().blocks.containsKey(POS));
    }

    @Test
    void usingABlockIsAsked() {
        openActive();
        level().blocks.put(POS, new DoorBlock("Oak Door").m_49966_());
        askedYesDoes(this::useOnBlock, "Interact with Oak Door?", "Steve uses Oak Door");
    }

    @Test
    void usingAnItemIsAsked() {
        openActive();
        hold(new Item("Ender Pearl"), 1);
        askedYesDoes(this::useItem, "Use Ender Pearl?", "Steve uses Ender Pearl");
    }

    @Test
    void finishingEatingIsAsked() {
        openActive();
        ItemStack apples = hold(APPLE, 2);
        askedYesDoes(() -> {
            useItem();
            // Eating is run to its end, since the prompt appears only when it would finish.
            Host.tick(LivingEntity.EAT_TICKS);
        }, "Finish eating Apple?", "Steve eats Apple");
        // Two apples become one: the No round ate nothing and only the Yes round consumed one.
        assertEquals(1, apples.m_41613_());
    }

    @Test
    void damageIsAsked() {
        openActive();
        DamageSource hit = new DamageSource("mob", new LivingEntity("Zombie", level()));
        // The log shows health 16.0, that is 20 less the 4 damage applied after Yes.
        askedYesDoes(() -> player.m_6469_(hit, 4), "Get hit by Zombie for 4 damage?",
                "Steve takes 4.0 damage (mob), health 16.0");
    }

    @Test
    void interactingWithAnEntityIsAsked() {
        openActive();
        LivingEntity villager = new LivingEntity("Villager", level());
        askedYesDoes(() -> player.m_36157_(villager, HAND), "Interact with Villager?", "Steve interacts with Villager");
    }

    @Test
    void attackingAnEntityIsAsked() {
        openActive();
        LivingEntity zombie = new LivingEntity("Zombie", level());
        askedYesDoes(() -> player.m_5706_(zombie), "Attack Zombie?", "Steve attacks Zombie");
        // The health check shows that the attack confirmed with Yes really landed on the server.
        assertEquals(19, zombie.health);
    }

    @Test
    void graceLetsThroughAndCinematicCancelsWithoutAsking() {
        open(0);
        level().blocks.put(POS, STONE.m_49966_());
        // With open(0) the break returns true at once and no prompt is shown.
        assertTrue(player.f_8941_.m_9280_(POS));
        open(3000);
        level().blocks.put(POS, STONE.m_49966_());
        // With open(3000) the same break returns false and, as the next line checks, no prompt is
        // opened either.
        assertFalse(player.f_8941_.m_9280_(POS));
        assertEquals("none", screen());
    }

    @Test
    void blockUseDescriptionsAndFolding() {
        openActive();
        level().blocks.put(POS, STONE.m_49966_());
        // An empty hand on a block that has no use passes without any prompt.
        assertEquals(InteractionResult.PASS, useOnBlock()); // empty hand, block with no use
        assertEquals("none", screen());
        hold(new BlockItem(STONE), 1);
        useOnBlock();
        assertTrue(screen().contains("Place Stone?"), screen());
        // A second use in the same tick and a third on the next tick are folded into the open
        // Place prompt, so one No answers all three.
        useOnBlock();
        Host.tick(1);
        useOnBlock();
        answer(false);
        assertEquals("none", screen()); // same and next tick folded into one prompt
        // No place entry may be logged, because the folded uses were dropped along with the first.
        assertFalse(String.join("\n", Host.LOG).contains("places"), "a folded use went through");
        // The extra tick moves past the folding window, so the Bone Meal use gets a prompt of its
        // own.
        Host.tick(1);
        hold(new Item("Bone Meal"), 1);
        useOnBlock();
        assertTrue(screen().contains("Use Bone Meal?"), screen());
        answer(false);
    }

    @Test
    void itemUseSkipsBlockItemsToolsSwordsAndFood() {
        openActive();
        // Block items, tools, swords and food each pass item use without a prompt; the log check
        // below shows the tools and sword were used and the apple started eating.
        for (Item item : List.of(new BlockItem(STONE), new DiggerItem("Iron Pickaxe"), new SwordItem("Iron Sword"), APPLE)) {
            hold(item, 1);
            useItem();
            assertEquals("none", screen(), item.name);
        }
        assertTrue(Host.LOG.containsAll(List.of("Steve uses Iron Pickaxe", "Steve uses Iron Sword",
                "Steve starts eating Apple")), String.join("\n", Host.LOG));
    }

    @Test
    void eatingIsHeldWhileAskedAndStopsOnNoOrInCinematic() {
        openActive();
        ItemStack apples = hold(APPLE, 2);
        useItem();
        // Twenty ticks past the eating time the apple has still not been eaten, because finishing
        // waits on the open prompt.
        Host.tick(LivingEntity.EAT_TICKS + 20);
        assertTrue(screen().contains("Finish eating Apple?"), screen());
        assertEquals(99, player.getUseItemRemainingTicks()); // set to 100 each tick, the host counts one
        answer(false);
        assertFalse(player.isUsingItem());
        useItem();
        // The failsafe command goes through the server's dispatcher as the player would send it.
        server.m_129892_().m_230957_(player.createCommandSourceStack(), "consent failsafe");
        Host.tick(LivingEntity.EAT_TICKS);
        assertFalse(player.isUsingItem());
        assertEquals("none", screen());
        // After the failsafe, eating neither finishes nor asks: the count stays 2 and the hand
        // still holds the very same stack object.
        assertEquals(2, apples.m_41613_());
        assertSame(apples, player.m_21120_(HAND));
    }

    @Test
    void damageDescriptionsZeroDamageAndHitsWhileAsked() {
        openActive();
        LivingEntity creeper = new LivingEntity("Creeper", level());
        // 4.2 damage is shown as 5, so the prompt rounds up; the fall case below turns 0.3 into 1
        // the same way.
        hurtAsked(new DamageSource("mob", new LivingEntity("Zombie", level())), 4.2F, "Get hit by Zombie for 5 damage?");
        // Explosion-tagged damage is worded as being exploded, naming the attacker when there is
        // one and leaving it out when there is none.
        hurtAsked(new DamageSource("explosion", creeper, DamageTypeTags.f_268415_), 6, "Get exploded by Creeper?");
        hurtAsked(new DamageSource("explosion", null, DamageTypeTags.f_268415_), 6, "Get exploded?");
        DamageSource fall = new DamageSource("fall", null);
        hurtAsked(fall, 0.3F, "Take 1 damage (fall)?");
        // Zero damage returns true without asking.
        assertTrue(player.m_6469_(fall, 0));
        assertEquals("none", screen());
        assertFalse(player.m_6469_(fall, 4));
        // A second hit while a prompt is open is dropped, not queued.
        assertFalse(player.m_6469_(fall, 3)); // dropped while asked
        answer(true);
        assertEquals("none", screen());
        // Health 16 is 20 less the asked 4, so the dropped 3 never landed.
        assertEquals(16, player.health);
        open(3000);
        assertTrue(player.m_6469_(fall, 0));
        // In the cinematic, zero damage still passes, while any real damage is cancelled.
        assertFalse(player.m_6469_(fall, 1));
    }

    @Test
    void attackIsNotAskedOnceTheUpgradeIsBought() {
        openActive();
        // Exactly the upgrade's price is added, so the purchase below can succeed.
        ShopData.addCoins(player, ShopData.NO_ATTACK_COST);
        Net.toServer(new C2SBuy(ShopData.UPGRADE_NO_ATTACK));
        player.m_5706_(new LivingEntity("Zombie", level()));
        assertEquals("none", screen());
        // With the upgrade bought the attack is logged without any prompt.
        assertTrue(Host.LOG.contains("Steve attacks Zombie"));
    }

    /** The action is held back and asked; No drops it; done again two ticks later, Yes does it. */
    private void askedYesDoes(Runnable action, String question, String done) {
        for (boolean yes : new boolean[] {false, true}) {
            // Two ticks between runs keep the second run outside the same-and-next-tick folding,
            // so it gets a fresh prompt.
            Host.tick(2);
            action.run();
            // The action must not be logged before the answer, whichever answer follows.
            assertFalse(Host.LOG.contains(done), "done before it was allowed");
            assertTrue(screen().contains(question), screen());
            answer(yes);
            assertEquals(yes, Host.LOG.contains(done), String.join("\n", Host.LOG));
        }
    }

    private void hurtAsked(DamageSource source, float amount, String question) {
        // A hurt that needs asking returns false at once; the prompt is then answered No, so the
        // damage is discarded.
        assertFalse(player.m_6469_(source, amount));
        assertTrue(screen().contains(question), screen());
        answer(false);
    }

    private ServerLevel level() {
        return server.m_129783_();
    }

    /**
     * A new stack goes in the main hand and is returned, so tests can later check its count or
     * identity.
     */
    private ItemStack hold(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.m_21008_(HAND, stack);
        return stack;
    }

    /**
     * Uses whatever is held on the block at POS.
     */
    private InteractionResult useOnBlock() {
        return player.f_8941_.m_7179_(player, level(), player.m_21120_(HAND), HAND, new BlockHitResult(POS));
    }

    private InteractionResult useItem() {
        return player.f_8941_.m_6261_(player, level(), player.m_21120_(HAND), HAND);
    }
}
