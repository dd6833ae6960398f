// Stand-in for Minecraft: a player: inventory, abilities, open menu, and the actions that post Forge's
// events before they act.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import standin.Host;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    /** containerMenu: the open menu, null when none. */
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public boolean spectator;
    public boolean shiftKeyDown;

    protected Player(String name, Level level) {
        super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), level);
    }

    public Inventory getInventory() { return inventory; }

    /** getAbilities. */
    public Abilities m_150110_() { return abilities; }

    /** isSpectator. */
    public boolean m_5833_() { return spectator; }

    /** isSecondaryUseActive: sneaking. */
    public boolean m_36341_() { return shiftKeyDown; }

    /** closeContainer. */
    public abstract void m_6915_();

    /** onUpdateAbilities. */
    public void m_6885_() { Host.say(m_7755_().getString() + (abilities.f_35935_ ? " flies" : " stops flying")); }

    /** interactOn. */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        return target.interact(this, hand);
    }

    /** attack: the target is hurt unless Forge's event is canceled. */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        Host.say(m_7755_().getString() + " attacks " + target.m_7755_().getString());
        // Every attack deals 1 damage here; Minecraft uses the attack damage attribute,
        // enchantments and the attack cooldown.
        if (target instanceof LivingEntity living) living.m_6469_(new DamageSource("player", this), 1);
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
