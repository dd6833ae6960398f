// Stand-in for Minecraft: the movement input read from the keys each tick.
package net.minecraft.client.player;

public class Input {
    /** jumping. */
    public boolean f_108572_;
    /** Whether the jump key is held. */
    public boolean jumpKey;

    public void tick() { f_108572_ = jumpKey; }
}
