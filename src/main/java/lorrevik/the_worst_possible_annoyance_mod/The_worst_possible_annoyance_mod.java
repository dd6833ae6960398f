/*
 * Entry point of the mod. When the mod loads, the constructor registers the shop menu types on the
 * mod event bus, sets up networking through Net, and then logs a startup line.
 */
package lorrevik.the_worst_possible_annoyance_mod;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import lorrevik.the_worst_possible_annoyance_mod.network.Net;
import lorrevik.the_worst_possible_annoyance_mod.shop.ShopRegistry;

@Mod(The_worst_possible_annoyance_mod.MODID)
public class The_worst_possible_annoyance_mod {
    public static final String MODID = "the_worst_possible_annoyance_mod";
    private static final Logger LOGGER = LogUtils.getLogger();

    public The_worst_possible_annoyance_mod() {
        // This is the mod-specific bus, separate from the Forge bus that the client handler
        // classes subscribe to.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ShopRegistry.MENUS.register(modBus);
        Net.register();
        LOGGER.info("[Annoyance] Loaded. From now on you must confirm literally everything. You're welcome.");
    }
}
