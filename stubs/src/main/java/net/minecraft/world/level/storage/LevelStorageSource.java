// Stand-in for Minecraft: the saves folder; an access to a world in it can delete the world.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.Host;

/**
 * Gives access to world folders under a saves folder; unlike Minecraft, it takes no session lock,
 * so close releases nothing.
 */
public class LevelStorageSource {
    private final Path saves;

    public LevelStorageSource(Path saves) { this.saves = saves; }

    /** createAccess. */
    public LevelStorageAccess m_78260_(String folder) { return new LevelStorageAccess(saves.resolve(folder)); }

    public static class LevelStorageAccess implements AutoCloseable {
        private final Path dir;

        LevelStorageAccess(Path dir) { this.dir = dir; }

        /** deleteLevel. */
        public void m_78311_() throws IOException {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
            Host.say("deleted world folder " + dir.getFileName());
        }

        @Override
        public void close() {
        }
    }
}
