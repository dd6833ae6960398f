// Stand-in for Minecraft: an item kind with a name, a rarity, and whether it is food.
package net.minecraft.world.item;

public class Item {
    public final String name;
    public final Rarity rarity;
    public final boolean food;

    public Item(String name, Rarity rarity, boolean food) {
        this.name = name;
        this.rarity = rarity;
        this.food = food;
    }

    public Item(String name) { this(name, Rarity.COMMON, false); }

    @Override
    public String toString() { return name; }
}
