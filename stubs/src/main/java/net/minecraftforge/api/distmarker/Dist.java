// Stand-in for Forge: the physical side. The host is a client holding the integrated server.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
