package lorrevik.the_worst_possible_annoyance_mod.shop;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import lorrevik.the_worst_possible_annoyance_mod.The_worst_possible_annoyance_mod;

/**
 * The mod's menu types. MENUS is registered on the mod event bus by the mod's constructor; SHOP is
 * present only after that.
 */
public final class ShopRegistry {
    private ShopRegistry() {}

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, The_worst_possible_annoyance_mod.MODID);

    /** The shop menu; the client builds its copy from the window id and the player's inventory. */
    public static final RegistryObject<MenuType<ShopMenu>> SHOP =
            MENUS.register("shop", () -> IForgeMenuType.create((id, inv, data) -> new ShopMenu(id, inv)));
}
