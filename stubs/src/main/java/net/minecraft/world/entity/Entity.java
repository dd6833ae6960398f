// Stand-in for Minecraft: an entity with a name, an id, a world and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import standin.Host;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Entity {
    private final String name;
    private final UUID uuid;
    protected final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    public int tickCount;
    /**
     * Starts on the ground here; in Minecraft the flag is false until movement sets it.
     */
    public boolean onGround = true;
    private boolean sprinting;

    public Entity(String name, UUID uuid, Level level) {
        this.name = name;
        this.uuid = uuid;
        this.level = level;
    }

    /** getUUID. */
    public UUID m_20148_() { return uuid; }

    /** level. */
    public Level m_9236_() { return level; }

    /** getName. */
    public Component m_7755_() { return Component.m_237113_(name); }

    public CompoundTag getPersistentData() { return persistentData; }

    /** getServer. */
    public MinecraftServer m_20194_() { return level instanceof ServerLevel s ? s.server : null; }

    /** onGround. */
    public boolean m_20096_() { return onGround; }

    /** isSprinting. */
    public boolean m_20142_() { return sprinting; }

    /** setSprinting. */
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    /** What a player's use does to this entity. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Always succeeds and logs here; Minecraft's base Entity.interact returns PASS.
        Host.say(player.m_7755_().getString() + " interacts with " + name);
        return InteractionResult.SUCCESS;
    }
}
