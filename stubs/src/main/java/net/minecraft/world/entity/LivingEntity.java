// Stand-in for Minecraft: an entity with health, two hands and an item in use (eating).
package net.minecraft.world.entity;

import java.util.UUID;

import standin.Host;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

public class LivingEntity extends Entity {
    /** Ticks it takes to eat. */
    public static final int EAT_TICKS = 32;

    public float health = 20;
    private final ItemStack[] hands = { ItemStack.f_41583_, ItemStack.f_41583_ };
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    public LivingEntity(String name, UUID uuid, Level level) { super(name, uuid, level); }

    public LivingEntity(String name, Level level) { this(name, UUID.randomUUID(), level); }

    /** hurt: Forge's attack event first; unless canceled, health drops. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        // Health just drops by the amount and is clamped at zero; no armour, invulnerability ticks
        // or death follow as in Minecraft.
        health = Math.max(0, health - amount);
        Host.say(m_7755_().getString() + " takes " + amount + " damage (" + source.m_19385_() + "), health " + health);
        return true;
    }

    public void kill() {
        health = 0;
        Host.say(m_7755_().getString() + " was killed");
    }

    /** getItemInHand. */
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }

    /** setItemInHand. */
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    /** getUsedItemHand. */
    public InteractionHand m_7655_() { return usedHand; }

    public boolean isUsingItem() { return !useItem.m_41619_(); }

    public int getUseItemRemainingTicks() { return useItemRemaining; }

    public void startUsingItem(InteractionHand hand) {
        useItem = m_21120_(hand);
        usedHand = hand;
        // Every item takes 32 ticks here; Minecraft uses the item's own use duration.
        useItemRemaining = EAT_TICKS;
        Host.say(m_7755_().getString() + " starts eating " + useItem.m_41720_());
    }

    /** stopUsingItem. */
    public void m_5810_() {
        if (isUsingItem()) Host.say(m_7755_().getString() + " stops eating");
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** swing. */
    public void m_6674_(InteractionHand hand) { Host.say(m_7755_().getString() + " swings " + hand); }

    public void tick() {
        tickCount++;
        if (!isUsingItem()) return;
        // Forge's use-tick event sets the remaining time; at 0 the item is finished.
        LivingEntityUseItemEvent.Tick event = new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining);
        MinecraftForge.EVENT_BUS.post(event);
        if (!isUsingItem()) return; // a listener stopped the use
        useItemRemaining = event.getDuration();
        if (useItemRemaining > 0 && --useItemRemaining == 0) {
            m_21008_(usedHand, useItem.m_41671_(level, this));
            m_5810_();
        }
    }
}
