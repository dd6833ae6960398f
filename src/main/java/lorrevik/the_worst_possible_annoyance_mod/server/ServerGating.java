/*
 * Turns actions by server players into yes/no prompts through ServerConfirmRegistry: breaking
 * blocks, using blocks and items, finishing a meal, taking damage, interacting with or attacking
 * entities, and running commands. Each gated handler cancels the event and registers a callback
 * that replays the action inside Bypass.server. Per-player state is shared across handlers:
 * LAST_INTERACT_TICK folds repeated use events into one prompt, while PENDING_EAT and
 * PENDING_DAMAGE mark prompts still open so later events don't stack new ones. A command aimed at
 * other players runs only after the sender and every targeted player say Yes. onLogout drops all
 * of a player's state and pending prompts.
 */
package lorrevik.the_worst_possible_annoyance_mod.server;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.ComparatorBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.RepeaterBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import lorrevik.the_worst_possible_annoyance_mod.Bypass;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopData;

/**
 * Every handler maps the player's phase the same way: GRACE lets the action through, CINEMATIC
 * cancels it without a prompt, and any other value cancels it and asks for confirmation.
 * Confirmed actions are replayed inside Bypass.server, which the handlers check first, so a replay
 * is not gated again.
 */
@Mod.EventBusSubscriber(modid = "the_worst_possible_annoyance_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerGating {
    private ServerGating() {
    }

    /**
     * Last game tick a use/interact prompt was raised per player; overlapping use events
     * within one tick fold into a single prompt.
     */
    private static final Map<UUID, Long> LAST_INTERACT_TICK = new ConcurrentHashMap<>();

    /** Players currently waiting on a consent decision for an active eat. */
    private static final Set<UUID> PENDING_EAT = ConcurrentHashMap.newKeySet();

    /** Players currently waiting on a consent decision for an incoming hit/explosion. */
    private static final Set<UUID> PENDING_DAMAGE = ConcurrentHashMap.newKeySet();

    /**
     * Returns true when a prompt was raised for this player at most one tick ago, and records the
     * tick only when it returns false. Because of that, the window counts from the last prompt
     * raised, not the last event: with a prompt at tick 100, an event at 101 is a duplicate, and
     * one at 102 (102 - 100 = 2) raises a new prompt and records 102. Callers cancel their event
     * before calling this, so a folded duplicate is still blocked, just without a second prompt.
     */
    private static boolean isDuplicate(ServerPlayer sp) {
        long tick = sp.m_9236_().m_46467_();
        Long last = LAST_INTERACT_TICK.get(sp.m_20148_());
        if (last != null && tick - last <= 1) return true;
        LAST_INTERACT_TICK.put(sp.m_20148_(), tick);
        return false;
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (Bypass.server) return;
        if (!(event.getPlayer() instanceof ServerPlayer sp)) return;
        int phaseNow = PhaseManager.phase(sp);
        if (phaseNow == PhaseManager.GRACE) return;
        if (phaseNow == PhaseManager.CINEMATIC) {
            event.setCanceled(true);
            return;
        }
        // The position is captured now because the break runs later, from the Yes callback, after
        // the event is gone.
        BlockPos pos = event.getPos().m_7949_();
        String name = event.getState().m_60734_().m_49954_().getString();
        event.setCanceled(true);
        // Yes replays the break at the captured position through the player's f_8941_. The No
        // callback is null, so declining leaves the break canceled and nothing more happens.
        ServerConfirmRegistry.request(sp,
                "Break §f" + name + "§r?",
                () -> Bypass.server(() -> sp.f_8941_.m_9280_(pos)),
                null);
    }

    @SubscribeEvent
    public static void onUseBlock(PlayerInteractEvent.RightClickBlock event) {
        if (Bypass.server) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        int phaseNow = PhaseManager.phase(sp);
        if (phaseNow == PhaseManager.GRACE) return;
        if (phaseNow == PhaseManager.CINEMATIC) {
            event.setCanceled(true);
            return;
        }
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        ItemStack stack = event.getItemStack();
        // Empty hand on a block with no use behavior: nothing to confirm.
        if (stack.m_41619_() && !isInteractable(level, pos, level.m_8055_(pos))) return;
        // The hit result is kept so the replay can use the same face and point the player clicked.
        BlockHitResult hit = event.getHitVec();
        // The text is worked out before the cancel, from the state and the stack as they are at
        // the moment of the click.
        String desc = describeBlockUse(sp, level, pos, stack);
        // The use is canceled even when isDuplicate folds it, so a second click within the window
        // has no effect at all.
        event.setCanceled(true);
        if (isDuplicate(sp)) return;
        ServerConfirmRegistry.request(sp, desc,
                () -> redispatchUseOnBlock(sp, hit),
                null);
    }

    @SubscribeEvent
    public static void onUseItem(PlayerInteractEvent.RightClickItem event) {
        if (Bypass.server) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        int phaseNow = PhaseManager.phase(sp);
        if (phaseNow == PhaseManager.GRACE) return;
        if (phaseNow == PhaseManager.CINEMATIC) {
            event.setCanceled(true);
            return;
        }
        ItemStack stack = event.getItemStack();
        // An empty hand passes ungated here; empty-hand clicks on blocks are handled by
        // onUseBlock.
        if (stack.m_41619_()) return;
        // Placing blocks and swinging tools or swords are never prompted here, even while ACTIVE.
        if (stack.m_41720_() instanceof BlockItem
                || stack.m_41720_() instanceof DiggerItem
                || stack.m_41720_() instanceof SwordItem) {
            return;
        }
        // Edible items are gated by onEatTick instead.
        if (stack.m_41614_()) return;
        // Any other non-empty, non-edible item reaches here, is blocked, and is replayed by
        // redispatchUseItem on Yes.
        event.setCanceled(true);
        if (isDuplicate(sp)) return;
        ServerConfirmRegistry.request(sp,
                "Use §f" + stack.m_41786_().getString() + "§r?",
                () -> redispatchUseItem(sp),
                null);
    }

    /**
     * Gates the final tick of eating: the use timer is held back while the player answers,
     * then the food is consumed on Yes or the usage is stopped on No.
     */
    @SubscribeEvent
    public static void onEatTick(LivingEntityUseItemEvent.Tick event) {
        if (Bypass.server) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        if (!event.getItem().m_41614_()) return;

        if (PENDING_EAT.contains(sp.m_20148_())) {
            // Mid-prompt: keep the eat timer from finishing.
            event.setDuration(100);
            return;
        }
        // Only the final tick, with a remaining duration of 1 or less, is gated, so eating runs
        // normally until then. The phase is also only checked at that point, so a player who
        // leaves GRACE mid-meal is prompted at the end of it.
        if (event.getDuration() > 1) return;

        int phaseNow = PhaseManager.phase(sp);
        if (phaseNow == PhaseManager.GRACE) return;
        if (phaseNow == PhaseManager.CINEMATIC) {
            // Cinematic: stop eating outright.
            sp.m_5810_();
            return;
        }
        // The hand is captured now because the Yes callback may run many ticks later.
        InteractionHand hand = sp.m_7655_();
        String name = event.getItem().m_41786_().getString();
        // Keep the eat going (so the eating animation plays) but hold the timer so it
        // can't finish before the player answers the prompt.
        event.setDuration(100);
        // The flag is set before the request so the very next tick already takes the early branch
        // above and keeps resetting the duration.
        PENDING_EAT.add(sp.m_20148_());
        // Both answers clear the flag before acting. Without that, the player's next meal would be
        // held at duration 100 indefinitely.
        ServerConfirmRegistry.request(sp, "Finish eating §f" + name + "§r?",
                () -> {
                    PENDING_EAT.remove(sp.m_20148_());
                    Bypass.server(() -> finishEating(sp, hand));
                },
                () -> {
                    PENDING_EAT.remove(sp.m_20148_());
                    sp.m_5810_();
                });
    }

    /** Consume the held food if it is still there, then end the usage. */
    private static void finishEating(ServerPlayer sp, InteractionHand hand) {
        // The hand is read again because its contents may have changed while the prompt was open.
        // Only a stack that is still non-empty and edible is consumed.
        ItemStack held = sp.m_21120_(hand);
        if (!held.m_41619_() && held.m_41614_()) {
            // The stack returned by m_41671_ replaces what was in the hand.
            sp.m_21008_(hand, held.m_41671_(sp.m_9236_(), sp));
        }
        // The usage ends whether or not anything was consumed.
        sp.m_5810_();
    }

    /**
     * Incoming damage: "Get hit by X" / "Get exploded by X". The attack is canceled and,
     * on Yes, dealt again with the same DamageSource and amount.
     */
    @SubscribeEvent
    public static void onDamage(LivingAttackEvent event) {
        if (Bypass.server) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        // Zero or negative hits are ignored in every phase, including the cinematic.
        if (event.getAmount() <= 0.0F) return;
        int phaseNow = PhaseManager.phase(sp);
        if (phaseNow == PhaseManager.GRACE) return;
        if (phaseNow == PhaseManager.CINEMATIC) {
            event.setCanceled(true);
            return;
        }
        if (PENDING_DAMAGE.contains(sp.m_20148_())) {
            // Already mid-prompt for an earlier hit: swallow this one so multi-hit bursts
            // don't stack a second prompt on the player.
            event.setCanceled(true);
            return;
        }
        // The source and amount are copied out so the Yes callback can deal exactly the same hit
        // later.
        DamageSource source = event.getSource();
        float amount = event.getAmount();
        event.setCanceled(true);
        // Marked before the request so any hits that arrive while the prompt is open are swallowed
        // by the branch above. Both answers clear the mark.
        PENDING_DAMAGE.add(sp.m_20148_());
        ServerConfirmRegistry.request(sp, describeDamage(source, amount),
                () -> {
                    PENDING_DAMAGE.remove(sp.m_20148_());
                    // The mark is removed before the replay, and Bypass.server makes onDamage
                    // return at once, so the replayed hit is neither swallowed nor prompted again.
                    Bypass.server(() -> sp.m_6469_(source, amount));
                },
                () -> PENDING_DAMAGE.remove(sp.m_20148_()));
    }

    private static String describeDamage(DamageSource source, float amount) {
        // The shown amount is rounded up and never less than 1: 0.3 shows 1, 4.2 shows 5, and 6.0
        // shows 6.
        int amt = Math.max(1, (int) Math.ceil(amount));
        Entity attacker = source.m_7639_();
        // The explosion check comes first, so explosion prompts never show an amount, whether or
        // not there is an attacker.
        if (source.m_269533_(DamageTypeTags.f_268415_)) {
            return attacker != null
                    ? "Get exploded by §f" + attacker.m_7755_().getString() + "§r?"
                    : "Get §fexploded§r?";
        }
        if (attacker != null) {
            return "Get hit by §f" + attacker.m_7755_().getString() + "§r for §f" + amt + "§r damage?";
        }
        // With no attacker entity, the prompt shows the amount and the value of m_19385_ for the
        // source.
        return "Take §f" + amt + "§r damage (§f" + source.m_19385_() + "§r)?";
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (Bypass.server) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        int phaseNow = PhaseManager.phase(sp);
        if (phaseNow == PhaseManager.GRACE) return;
        if (phaseNow == PhaseManager.CINEMATIC) {
            event.setCanceled(true);
            return;
        }
        Entity target = event.getTarget();
        // Same pattern as block use: canceled first, then folded with other use events in the same
        // tick window before prompting.
        event.setCanceled(true);
        if (isDuplicate(sp)) return;
        ServerConfirmRegistry.request(sp, "Interact with §f" + target.m_7755_().getString() + "§r?",
                () -> redispatchInteract(sp, target),
                null);
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (Bypass.server) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        int phaseNow = PhaseManager.phase(sp);
        if (phaseNow == PhaseManager.GRACE) return;
        if (phaseNow == PhaseManager.CINEMATIC) {
            event.setCanceled(true);
            return;
        }
        // For a player whom ShopData.hasNoAttackConsent reports, the attack goes ahead without a
        // prompt and without a cancel.
        if (ShopData.hasNoAttackConsent(sp)) return;
        Entity target = event.getTarget();
        // There is no isDuplicate here, so every attack event that reaches this point raises its
        // own prompt.
        event.setCanceled(true);
        ServerConfirmRegistry.request(sp, "Attack §f" + target.m_7755_().getString() + "§r?",
                () -> Bypass.server(() -> sp.m_5706_(target)),
                null);
    }

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        if (Bypass.server) return;
        ParseResults<CommandSourceStack> parse = event.getParseResults();
        CommandSourceStack source = parse.getContext().getSource();
        // Only commands sent by a player are gated; any other source passes untouched.
        if (!(source.m_81373_() instanceof ServerPlayer sender)) return;
        MinecraftServer server = sender.m_20194_();
        if (server == null) return;
        String command = parse.getReader().getString();
        if (command.isBlank()) return;
        // Any input beginning with "consent" passes in every phase, because this check comes
        // before the phase lookup. It is a prefix match, so a longer word starting with those
        // letters also passes.
        if (command.startsWith("consent")) return;
        int phaseNow = PhaseManager.phase(sender);
        if (phaseNow == PhaseManager.GRACE) return;
        if (phaseNow == PhaseManager.CINEMATIC) {
            event.setCanceled(true);
            return;
        }
        event.setCanceled(true);
        // The parse results are kept for the Yes callback, which uses them to find the players the
        // command targets.
        ServerConfirmRegistry.request(sender, "Run command: §f/" + command + "§r?",
                () -> onSenderApprovedCommand(server, source, sender, parse, command),
                null);
    }

    private static void onSenderApprovedCommand(MinecraftServer server, CommandSourceStack source,
                                                ServerPlayer sender,
                                                ParseResults<CommandSourceStack> parse,
                                                String command) {
        // With no other player targeted, the sender's own Yes is enough and the command runs at
        // once.
        List<ServerPlayer> targets = findTargetedPlayers(parse, source, sender);
        if (targets.isEmpty()) {
            runCommand(server, source, command);
            return;
        }
        // Shared by all the targets' callbacks. With three targets, each Yes counts 3 → 2 → 1 → 0,
        // and only the Yes that reaches 0 runs the command. A single No sets denied, after which
        // no later Yes can run it.
        AtomicInteger remaining = new AtomicInteger(targets.size());
        AtomicBoolean denied = new AtomicBoolean(false);
        String who = sender.m_7755_().getString();
        for (ServerPlayer target : targets) {
            ServerConfirmRegistry.request(target,
                    "§e" + who + "§r wants to run §f/" + command + "§r on you. Allow?",
                    () -> {
                        // A Yes that comes after any denial does nothing. A Yes that comes before
                        // a denial still counts down, but the count can't reach zero once anyone
                        // has said No.
                        if (denied.get()) return;
                        if (remaining.decrementAndGet() == 0) {
                            runCommand(server, source, command);
                        }
                    },
                    () -> {
                        // Only the first No sends the denial message to the sender. Later refusals
                        // change nothing.
                        if (denied.compareAndSet(false, true)) {
                            sender.m_213846_(Component.m_237113_("§c" + target.m_7755_().getString() + " denied your command."));
                        }
                    });
        }
    }

    private static void runCommand(MinecraftServer server, CommandSourceStack source, String command) {
        // Runs the stored command text with the original source inside Bypass.server, so onCommand
        // returns at once and doesn't prompt again.
        Bypass.server(() -> server.m_129892_().m_230957_(source, command));
    }

    private static List<ServerPlayer> findTargetedPlayers(ParseResults<CommandSourceStack> parse,
                                                          CommandSourceStack source,
                                                          ServerPlayer sender) {
        List<ServerPlayer> out = new ArrayList<>();
        CommandContextBuilder<CommandSourceStack> ctx = parse.getContext();
        // Walks the context and each child context in turn, so selector arguments are found in
        // every part of the chain.
        while (ctx != null) {
            for (ParsedArgument<CommandSourceStack, ?> arg : ctx.getArguments().values()) {
                // Only arguments whose parsed result is an EntitySelector can add targets.
                if (arg.getResult() instanceof EntitySelector selector) {
                    try {
                        // Players are resolved against the sender's source. The sender is left
                        // out, and a player picked by more than one selector is added once.
                        for (ServerPlayer p : selector.m_121166_(source)) {
                            if (!p.m_20148_().equals(sender.m_20148_()) && !out.contains(p)) {
                                out.add(p);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            ctx = ctx.getChild();
        }
        return out;
    }

    private static void redispatchUseOnBlock(ServerPlayer sp, BlockHitResult hit) {
        // Replay the block use per hand, falling back to using the held item on its own.
        Bypass.server(() -> {
            // Hands are tried in enum order. For each hand, using the block comes first, then
            // using the item alone. The next hand is tried only if both attempts fail for this
            // one.
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = sp.m_21120_(hand);
                InteractionResult onBlock = sp.f_8941_.m_7179_(sp, sp.m_9236_(), stack, hand, hit);
                if (onBlock.m_19077_()) {
                    sp.m_6674_(hand);
                    return;
                }
                if (!stack.m_41619_()) {
                    // The stack is read again because the block use above may have changed it.
                    InteractionResult asItem = sp.f_8941_.m_6261_(sp, sp.m_9236_(), sp.m_21120_(hand), hand);
                    if (asItem.m_19077_()) {
                        sp.m_6674_(hand);
                        return;
                    }
                }
            }
        });
    }

    private static void redispatchUseItem(ServerPlayer sp) {
        Bypass.server(() -> {
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = sp.m_21120_(hand);
                // Empty hands are skipped, so only hands holding something are tried.
                if (stack.m_41619_()) continue;
                if (sp.f_8941_.m_6261_(sp, sp.m_9236_(), stack, hand).m_19077_()) {
                    sp.m_6674_(hand);
                    return;
                }
            }
        });
    }

    private static void redispatchInteract(ServerPlayer sp, Entity target) {
        Bypass.server(() -> {
            for (InteractionHand hand : InteractionHand.values()) {
                // Stops at the first hand whose interaction result passes m_19077_; otherwise the
                // other hand is tried.
                if (sp.m_36157_(target, hand).m_19077_()) return;
            }
        });
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears the registry's open prompts and all three maps for the UUID. A stale PENDING_EAT
        // entry, for example, would hold the eat timer on the player's next meal after rejoining.
        if (event.getEntity() instanceof ServerPlayer sp) {
            ServerConfirmRegistry.clearFor(sp.m_20148_());
            LAST_INTERACT_TICK.remove(sp.m_20148_());
            PENDING_EAT.remove(sp.m_20148_());
            PENDING_DAMAGE.remove(sp.m_20148_());
        }
    }

    private static String describeBlockUse(ServerPlayer player, Level level, BlockPos pos, ItemStack stack) {
        BlockState state = level.m_8055_(pos);
        String blockName = state.m_60734_().m_49954_().getString();
        // Sneaking skips block use, so describe the item use instead of claiming an interact.
        if (!player.m_36341_() && isInteractable(level, pos, state)) {
            return "Interact with §f" + blockName + "§r?";
        }
        if (stack != null && !stack.m_41619_()) {
            String name = stack.m_41786_().getString();
            // Block items are described as placing; any other item as using.
            String verb = stack.m_41720_() instanceof BlockItem ? "Place §f" : "Use §f";
            return verb + name + "§r?";
        }
        return "Interact with §f" + blockName + "§r?";
    }

    /** Blocks that have a use/right-click behavior worth confirming. */
    private static boolean isInteractable(Level level, BlockPos pos, BlockState state) {
        if (state.m_60750_(level, pos) != null) return true; // blocks that open a menu
        // Apart from blocks that provide a menu, only the block classes listed here count. Any
        // other block is treated as having no use, so an empty-hand click on it passes unprompted.
        Block b = state.m_60734_();
        return b instanceof DoorBlock
                || b instanceof TrapDoorBlock
                || b instanceof FenceGateBlock
                || b instanceof ButtonBlock
                || b instanceof LeverBlock
                || b instanceof BedBlock
                || b instanceof NoteBlock
                || b instanceof RepeaterBlock
                || b instanceof ComparatorBlock
                || b instanceof LecternBlock
                || b instanceof JukeboxBlock
                || b instanceof BellBlock
                || b instanceof CakeBlock
                || b instanceof FlowerPotBlock
                || b instanceof CampfireBlock;
    }
}
