// Stand-in for Minecraft: a player's block and item actions on the server, each posting Forge's event
// first and acting unless it is canceled.
package net.minecraft.server.level;

import standin.Host;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.network.NetworkHooks;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    private String who() { return player.m_7755_().getString(); }

    /** destroyBlock. */
    public boolean m_9280_(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(pos, state, player))) return false;
        // The block is simply removed here, with no drops and no tool or game mode checks as in
        // Minecraft.
        level.blocks.remove(pos);
        Host.say(who() + " breaks " + state.m_60734_().name + " at " + pos);
        return true;
    }

    /** useItemOn: uses the block, or places the held block item above it. */
    public InteractionResult m_7179_(ServerPlayer sp, Level level, ItemStack stack, InteractionHand hand,
                                     BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(sp, hand, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        BlockState state = level.m_8055_(pos);
        if (!sp.m_36341_() || stack.m_41619_()) {
            if (state.m_60750_(level, pos) != null) {
                NetworkHooks.openScreen(sp, state.m_60750_(level, pos));
                return InteractionResult.SUCCESS;
            }
            if (state.m_60734_().usable) {
                Host.say(who() + " uses " + state.m_60734_().name);
                return InteractionResult.SUCCESS;
            }
        }
        if (stack.m_41720_() instanceof BlockItem item) {
            // The block always goes above the hit position, whatever face was hit; Minecraft
            // places it against the clicked face.
            level.blocks.put(pos.above(), item.block.m_49966_());
            stack.setCount(stack.m_41613_() - 1);
            Host.say(who() + " places " + item.block.name + " at " + pos.above());
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /** useItem: food starts eating; another plain item is used. */
    public InteractionResult m_6261_(ServerPlayer sp, Level level, ItemStack stack, InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(sp, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        if (stack.m_41614_()) {
            sp.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        if (stack.m_41619_() || stack.m_41720_() instanceof BlockItem) return InteractionResult.PASS;
        Host.say(who() + " uses " + stack.m_41720_());
        return InteractionResult.SUCCESS;
    }
}
