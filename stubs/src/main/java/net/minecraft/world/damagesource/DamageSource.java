// Stand-in for Minecraft: what dealt damage: its message id, the attacker if any, and its tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity attacker;
    private final Set<TagKey<DamageType>> tags;

    @SafeVarargs
    public DamageSource(String msgId, Entity attacker, TagKey<DamageType>... tags) {
        this.msgId = msgId;
        this.attacker = attacker;
        this.tags = Set.of(tags);
    }

    /** getEntity. */
    public Entity m_7639_() { return attacker; }

    /** is(tag). */
    public boolean m_269533_(TagKey<DamageType> tag) { return tags.contains(tag); }

    /** getMsgId. */
    public String m_19385_() { return msgId; }
}
