/*
 * Tracks a per-player phase (grace, cinematic, active) on the server, stores it in STATES keyed by
 * the player's UUID, and sends it to the client in an S2CPhase packet. Login builds the state from
 * world game time and the seen-cinematic flag persisted in ShopData. Each player tick moves grace
 * to cinematic once game time reaches GRACE_TICKS. It moves cinematic to active after
 * MAX_CINEMATIC_TICKS server ticks, unless markActive does so earlier. While any tracked player is
 * in the cinematic phase, server-side ticking of non-player entities is cancelled. The consent
 * command lets a player replay, reset or inspect this state.
 */
package lorrevik.the_worst_possible_annoyance_mod.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.network.S2CPhase;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopData;

@Mod.EventBusSubscriber(modid = "the_worst_possible_annoyance_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PhaseManager {

    /**
     * Phase codes sent to the client; phase() and sync() derive them the same way, and active
     * takes precedence over cinematicTriggered.
     */
    public static final int GRACE = 0;
    public static final int CINEMATIC = 1;
    public static final int ACTIVE = 2;

    private static final long GRACE_TICKS = 3000;       // 2.5 minutes
    private static final long BUTTONS_TICKS = 6000;     // 5 minutes
    private static final int MAX_CINEMATIC_TICKS = 900; // safety: force-activate after 45s

    private PhaseManager() {
    }

    /**
     * Mutable per-player state; a state with both active and cinematicTriggered set reports
     * ACTIVE. cinematicServerTick holds the serverTick value from when the cinematic started and
     * is the base for the timeout.
     */
    private static final class State {
        boolean cinematicTriggered;
        boolean active;
        boolean buttonsRandomize;
        long cinematicServerTick;
    }

    /**
     * Entries are added on login or by triggerFailsafe and removed on logout.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    public static int phase(ServerPlayer player) {
        State s = STATES.get(player.m_20148_());
        // A player without an entry, for example one who has already logged out, reports GRACE.
        if (s == null) return GRACE;
        if (s.active) return ACTIVE;
        return s.cinematicTriggered ? CINEMATIC : GRACE;
    }

    /**
     * Scans every entry on each call, and onLivingTick calls it once per non-player entity tick.
     */
    public static boolean anyCinematic() {
        for (State s : STATES.values()) {
            if (s.cinematicTriggered && !s.active) return true;
        }
        return false;
    }

    /**
     * Ends the cinematic early and persists the seen flag, so the next login starts straight in
     * ACTIVE. It does nothing for a player without a state entry.
     */
    public static void markActive(ServerPlayer player) {
        State s = STATES.get(player.m_20148_());
        if (s != null) {
            s.active = true;
            ShopData.setSeenCinematic(player, true);
            sync(player, s);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) initFor(sp);
    }

    /**
     * Replaces any existing entry, so calling it again, as the reset command does, rebuilds the
     * state from the current world age. Example: at age 4000 with nothing seen, the cinematic
     * triggers and buttons stay off, since 4000 < 6000.
     */
    private static void initFor(ServerPlayer sp) {
        State s = new State();
        long age = worldAge(sp);
        s.buttonsRandomize = age >= BUTTONS_TICKS;
        if (ShopData.hasSeenCinematic(sp)) {
            s.active = true;
        } else if (age >= GRACE_TICKS) {
            s.cinematicTriggered = true;
            s.cinematicServerTick = serverTick(sp);
        }
        STATES.put(sp.m_20148_(), s);
        sync(sp, s);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) STATES.remove(sp.m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The player tick fires at both START and END; handling only END runs these checks once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        State s = STATES.get(sp.m_20148_());
        if (s == null) return;
        long age = worldAge(sp);
        boolean changed = false;

        // Recomputed every tick, so the flag also turns off again if the age falls back below
        // BUTTONS_TICKS.
        boolean rnd = age >= BUTTONS_TICKS;
        if (rnd != s.buttonsRandomize) {
            s.buttonsRandomize = rnd;
            changed = true;
        }

        // The ShopData check keeps a persisted seen flag from starting the cinematic again.
        if (!s.active && !s.cinematicTriggered && !ShopData.hasSeenCinematic(sp)
                && age >= GRACE_TICKS) {
            s.cinematicTriggered = true;
            s.cinematicServerTick = serverTick(sp);
            changed = true;
        }

        // Measured in server ticks from cinematicServerTick rather than world age, so the timeout
        // runs from when this player's cinematic began. Example: a cinematic started at tick 10000
        // is forced to ACTIVE at tick 10900.
        if (s.cinematicTriggered && !s.active
                && serverTick(sp) - s.cinematicServerTick >= MAX_CINEMATIC_TICKS) {
            s.active = true;
            ShopData.setSeenCinematic(sp, true);
            changed = true;
        }

        // Packets go out only when something changed, not on every tick.
        if (changed) sync(sp, s);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Players keep ticking, and client-side entities are skipped. Server entities freeze for
        // everyone while any player is mid-cinematic.
        if (event.getEntity() instanceof Player) return;
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (anyCinematic()) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Each subcommand acts on the player who ran the command.
        event.getDispatcher().register(Commands.m_82127_("consent")
                .then(Commands.m_82127_("failsafe").executes(ctx -> {
                    ServerPlayer sp = ctx.getSource().m_81375_();
                    triggerFailsafe(sp);
                    ctx.getSource().m_288197_(
                            () -> Component.m_237113_("§eReplaying the failsafe..."), false);
                    return 1;
                }))
                .then(Commands.m_82127_("reset").executes(ctx -> {
                    ServerPlayer sp = ctx.getSource().m_81375_();
                    // Clearing the flag first lets initFor start the cinematic again if the world
                    // is past GRACE_TICKS, and otherwise put the player back in GRACE.
                    ShopData.setSeenCinematic(sp, false);
                    initFor(sp);
                    ctx.getSource().m_288197_(
                            () -> Component.m_237113_("§eFailsafe state reset for this world."), false);
                    return 1;
                }))
                .then(Commands.m_82127_("status").executes(ctx -> {
                    ServerPlayer sp = ctx.getSource().m_81375_();
                    status(sp);
                    return 1;
                })));
    }

    private static void status(ServerPlayer sp) {
        long age = worldAge(sp);
        int ph = phase(sp);
        String phName = ph == GRACE ? "§eGRACE" : ph == CINEMATIC ? "§cCINEMATIC" : "§aACTIVE";
        // Ticks are converted to seconds at 20 per second and clamped at zero; for example, age
        // 1000 gives (3000 - 1000) / 20 = 100s left.
        long graceLeft = Math.max(0, GRACE_TICKS - age) / 20;
        long btnLeft = Math.max(0, BUTTONS_TICKS - age) / 20;
        sp.m_213846_(Component.m_237113_("§6[Everything Consent] §rPhase: " + phName));
        sp.m_213846_(Component.m_237113_(
                "§7World age: §f" + (age / 20) + "s §7(game time " + age + ")"));
        sp.m_213846_(Component.m_237113_(age < GRACE_TICKS
                ? "§7Grace: §eactive §7(" + graceLeft + "s until the failsafe)"
                : "§7Grace: §aover"));
        sp.m_213846_(Component.m_237113_("§7Popups: "
                + (ph == ACTIVE ? "§aactive" : ph == CINEMATIC ? "§cfailsafe playing" : "§cnot active yet")));
        sp.m_213846_(Component.m_237113_("§7Cinematic seen: "
                + (ShopData.hasSeenCinematic(sp) ? "§ayes" : "§cno")));
        sp.m_213846_(Component.m_237113_("§7Runaway buttons: "
                + (age >= BUTTONS_TICKS ? "§aon" : "§coff §7(in " + btnLeft + "s)")));
    }

    /**
     * Starts a fresh cinematic regardless of world age and creates a state if none exists. The
     * seen flag stays cleared until the timeout or markActive sets it again.
     */
    private static void triggerFailsafe(ServerPlayer sp) {
        ShopData.setSeenCinematic(sp, false);
        State s = STATES.computeIfAbsent(sp.m_20148_(), k -> new State());
        s.active = false;
        s.cinematicTriggered = true;
        s.cinematicServerTick = serverTick(sp);
        s.buttonsRandomize = worldAge(sp) >= BUTTONS_TICKS;
        sync(sp, s);
    }

    private static void sync(ServerPlayer sp, State s) {
        // Same precedence as phase(), but it reads the given State directly instead of looking it
        // up in STATES.
        int phase = s.active ? ACTIVE : (s.cinematicTriggered ? CINEMATIC : GRACE);
        Net.toClient(sp, new S2CPhase(phase, s.buttonsRandomize));
    }

    /**
     * With no server, both this and serverTick return 0, which reads as the very start of grace.
     */
    private static long worldAge(ServerPlayer sp) {
        MinecraftServer server = sp.m_20194_();
        return server == null ? 0 : server.m_129783_().m_46467_();
    }

    private static long serverTick(ServerPlayer sp) {
        MinecraftServer server = sp.m_20194_();
        return server == null ? 0 : server.m_129921_();
    }
}
