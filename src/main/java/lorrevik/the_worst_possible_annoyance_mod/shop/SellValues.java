/*
 * Prices stacks of items in coins: a static table maps each listed item to a per-item price, and
 * value() multiplies that price, or a rarity-based fallback for unlisted items, by the stack
 * count. The static initializer fills the table once, when the class loads, so every call to
 * value() sees the full map, and nothing writes to it afterwards.
 */
package lorrevik.the_worst_possible_annoyance_mod.shop;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;

/**
 * Server-side sell prices, keyed by item. A price scales with the stack count.
 * Anything not listed falls back to a rarity-based rate, which keeps
 * modded/rare loot sellable without bloating this table.
 */
public final class SellValues {
    private SellValues() {}

    /**
     * Written only through put() during class initialization and read only by value(). Because it
     * is a HashMap keyed by item, listing the same item twice keeps the later price.
     */
    private static final Map<Item, Integer> VALUES = new HashMap<>();

    static {
        // Each entry is the price of one item. value() multiplies it by the stack count, so an
        // entry of 800 on a stack of 3 yields 2400.
        put(Items.f_42418_, 800);
        put(Items.f_42419_, 300);
        put(Items.f_42792_, 350);
        put(Items.f_42415_, 100);
        put(Items.f_42616_, 60);
        put(Items.f_42417_, 30);
        put(Items.f_42416_, 12);
        put(Items.f_151052_, 5);
        put(Items.f_151050_, 10);
        put(Items.f_151053_, 25);
        put(Items.f_151051_, 4);
        put(Items.f_42692_, 4);
        put(Items.f_151049_, 6);
        put(Items.f_42534_, 4);
        put(Items.f_42451_, 3);
        put(Items.f_42413_, 3);
        put(Items.f_42414_, 2);
        put(Items.f_42525_, 3);
        put(Items.f_42403_, 4);
        put(Items.f_42587_, 3);
        put(Items.f_42749_, 1);
        put(Items.f_42695_, 5);
        put(Items.f_42696_, 6);
        put(Items.f_42686_, 1000);
        put(Items.f_42716_, 400);
        put(Items.f_42715_, 40);
        put(Items.f_42584_, 15);
        put(Items.f_42545_, 25);
        put(Items.f_42585_, 20);
        put(Items.f_42593_, 10);
        put(Items.f_42586_, 30);
        put(Items.f_42518_, 5);
        put(Items.f_42542_, 8);
        put(Items.f_42714_, 10);
        put(Items.f_42748_, 60);
        put(Items.f_42735_, 40);
        put(Items.f_42104_, 5000);
        put(Items.f_42747_, 500);
        put(Items.f_42741_, 1200);
        put(Items.f_42713_, 400);
        put(Items.f_42679_, 150);
        put(Items.f_265918_, 200);
        put(Items.f_42437_, 800);
        put(Items.f_42436_, 120);
        put(Items.f_42690_, 50);
        put(Items.f_42612_, 15);
        put(Items.f_42656_, 20);
        put(Items.f_42450_, 25);
        put(Items.f_42517_, 3);
        put(Items.f_42791_, 7200);
        put(Items.f_41959_, 900);
        put(Items.f_42110_, 540);
        put(Items.f_41912_, 270);
        put(Items.f_41913_, 108);
        put(Items.f_151000_, 45);
        put(Items.f_42153_, 27);
        put(Items.f_41854_, 36);
        put(Items.f_42200_, 27);
        put(Items.f_150995_, 90);
        put(Items.f_150997_, 225);
        put(Items.f_150996_, 36);
        put(Items.f_150998_, 54);
        put(Items.f_42157_, 16);
        put(Items.f_42204_, 45);
        put(Items.f_42788_, 36);
        put(Items.f_42010_, 120);
        put(Items.f_150994_, 120);
        put(Items.f_42107_, 70);
        put(Items.f_150969_, 70);
        put(Items.f_41833_, 40);
        put(Items.f_150967_, 40);
        put(Items.f_41834_, 16);
        put(Items.f_150964_, 16);
        put(Items.f_150965_, 6);
        put(Items.f_150966_, 6);
        put(Items.f_41835_, 5);
        put(Items.f_150963_, 5);
        put(Items.f_41853_, 8);
        put(Items.f_150993_, 8);
        put(Items.f_41977_, 6);
        put(Items.f_150968_, 6);
        put(Items.f_41836_, 20);
        put(Items.f_42154_, 8);
        put(Items.f_42758_, 30);
        put(Items.f_41837_, 2);
        put(Items.f_41838_, 2);
        put(Items.f_41839_, 2);
        put(Items.f_41840_, 2);
        put(Items.f_41841_, 2);
        put(Items.f_41842_, 2);
        put(Items.f_41843_, 2);
        put(Items.f_41844_, 2);
        put(Items.f_42406_, 3);
        put(Items.f_42580_, 4);
        put(Items.f_42486_, 4);
        put(Items.f_42677_, 10);
    }

    /**
     * Thin wrapper that keeps each table line short. A duplicate item silently overwrites the
     * earlier price.
     */
    private static void put(Item item, int value) { VALUES.put(item, value); }

    /** Coins for a stack; empty -> 0. */
    public static int value(ItemStack stack) {
        // The early 0 means an empty slot never reaches the rarity fallback, so it is never paid
        // even the minimum rate of 1.
        if (stack.m_41619_()) return 0;
        Integer curated = VALUES.get(stack.m_41720_());
        // A listed price always wins, even when it is lower than the item's rarity rate. An
        // unlisted item goes through byRarity, so an unlisted epic item is worth 150 each.
        int perItem = (curated != null)
                ? curated
                : byRarity(stack.m_41791_());
        // The product is an int. For example, the highest listed price of 7200 times a stack of 64
        // gives 460800, far below the int limit.
        return perItem * stack.m_41613_();
    }

    /** Fallback for anything not in {@link #VALUES} (modded / rare loot). */
    private static int byRarity(Rarity rarity) {
        // Only the three named rarities earn more than the base rate. Every other rarity, common
        // included, falls to the default of 1 coin per item.
        return switch (rarity) {
            case UNCOMMON -> 10;
            case RARE -> 40;
            case EPIC -> 150;
            default -> 1;
        };
    }

}
