// Stand-in for Minecraft: the damage type tag the mod reads.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    /** IS_EXPLOSION. */
    public static final TagKey<DamageType> f_268415_ = new TagKey<>("is_explosion");
}
