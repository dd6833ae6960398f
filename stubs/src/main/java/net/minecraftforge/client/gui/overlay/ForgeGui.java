// Stand-in for Forge: the HUD that draws overlays.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
