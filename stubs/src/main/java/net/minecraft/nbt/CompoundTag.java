// Stand-in for Minecraft's NBT: a compound of named values in a map. getCompound gives the stored
// compound itself, or a new one that is not attached.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /** getCompound. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** contains. */
    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** put. */
    public Object m_128365_(String key, CompoundTag tag) { return values.put(key, tag); }

    /** getInt: 0 when absent. */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    /** putInt. */
    public void m_128405_(String key, int value) { values.put(key, value); }

    /** getBoolean: false when absent. */
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    /** putBoolean. */
    public void m_128379_(String key, boolean value) { values.put(key, value); }

    /** copy: deep. */
    public CompoundTag m_6426_() {
        CompoundTag out = new CompoundTag();
        values.forEach((k, v) -> out.values.put(k, v instanceof CompoundTag c ? c.m_6426_() : v));
        return out;
    }
}
