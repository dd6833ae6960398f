// Stand-in for Minecraft: a digging tool.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(String name) { super(name); }
}
