/*
 * Abstract file-system contract whose subclasses supply the primitive operations, while the final
 * helpers build on metadataOrNull and delete. A static initializer chooses the process-wide SYSTEM
 * implementation once, when the class loads.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import okio.FileHandle;
import okio.FileMetadata;
import okio.Path;
import okio.Sink;
import okio.Source;

public abstract class FileSystemBase {
    public static final JvmSystemFileSystem SYSTEM;

    static {
        JvmSystemFileSystem system;
        // NioSystemFileSystem is chosen when java.nio.file.Files can be loaded; otherwise the
        // ClassNotFoundException path falls back to JvmSystemFileSystem.
        try {
            Class.forName("java.nio.file.Files");
            system = new NioSystemFileSystem();
        } catch (ClassNotFoundException e) {
            system = new JvmSystemFileSystem();
        }
        SYSTEM = system;
        String property = System.getProperty("java.io.tmpdir");
        Path.get(property);
        new ResourceFileSystem(Objects.requireNonNull(ResourceFileSystem.class.getClassLoader()));
    }

    public abstract Sink appendingSink(Path path);

    public abstract void atomicMove(Path source, Path target);

    public abstract Source source(Path path);

    public abstract void createDirectory(Path path);

    public abstract void delete(Path path);

    public final void deleteOrFail(Path path) {
        delete(path);
    }

    public final boolean exists(Path path) {
        // Any path for which metadataOrNull returns null counts as absent.
        return metadataOrNull(path) != null;
    }

    public abstract List listDirectory(Path path);

    public abstract FileMetadata metadataOrNull(Path path);

    public abstract FileHandle openReadOnly(Path path);

    public abstract Sink sink(Path path);

    public final FileMetadata requireMetadata(Path path) {
        FileMetadata metadata = metadataOrNull(path);
        if (metadata != null) {
            return metadata;
        }
        // A null lookup is reported with the path after the "no such file: " message; the null
        // return is reached only if that call returns normally.
        FileSystemErrors.throwFileNotFound("no such file: ", path);
        return null;
    }
}
