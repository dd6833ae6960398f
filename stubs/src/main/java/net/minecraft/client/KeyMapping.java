// Stand-in for Minecraft: a key binding; presses made by the host are counted until consumed.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private int clickCount;

    public KeyMapping(String name, int key, String category) { this.name = name; }

    /** consumeClick. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void press() { clickCount++; }

    public String getName() { return name; }
}
