// Stand-in for Minecraft: a path inside a world folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    /** ROOT. */
    public static final LevelResource f_78178_ = new LevelResource(".");
}
