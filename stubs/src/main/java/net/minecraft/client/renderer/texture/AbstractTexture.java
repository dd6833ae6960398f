// Stand-in for Minecraft: a texture the renderer can draw.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
