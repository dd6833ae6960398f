// The start: loads the mod in the stand-in host, opens a new world at the game time given, logs one
// player in, runs the given number of ticks, and prints the phase the client holds, the open screen
// and the chat lines the player received.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public final class Example {
    private Example() {}

    public static void main(String[] args) throws ReflectiveOperationException {
        long gameTime = args.length > 0 ? Long.parseLong(args[0]) : 100;
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 10;
        Host.openWorld("Example", gameTime, "Dev");
        Host.tick(ticks);
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer player = mc.m_91092_() == null ? null : mc.m_91092_().players.get(0);
        int phase = Class.forName("lorrevik.the_worst_possible_annoyance_mod.client.ClientPhase").getField("phase").getInt(null);
        System.out.println("phase: " + new String[] { "GRACE", "CINEMATIC", "ACTIVE" }[phase]);
        System.out.println("screen: " + (mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getSimpleName()));
        System.out.println("chat:");
        if (player != null) player.chat.forEach(line -> System.out.println("  " + Host.strip(line)));
    }
}
