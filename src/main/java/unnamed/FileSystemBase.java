package unnamed;

import java.util.List;
import java.util.Objects;

public abstract class FileSystemBase {
    public static final r71 SYSTEM;

    static {
        r71 system;
        try {
            Class.forName("java.nio.file.Files");
            system = new ju1();
        } catch (ClassNotFoundException e) {
            system = new r71();
        }
        SYSTEM = system;
        String separator = x02.i;
        String property = System.getProperty("java.io.tmpdir");
        aw1.p(property);
        new me2(Objects.requireNonNull(me2.class.getClassLoader()));
    }

    public abstract so2 appendingSink(x02 path);

    public abstract void atomicMove(x02 source, x02 target);

    public abstract lr2 source(x02 path);

    public abstract void createDirectory(x02 path);

    public abstract void delete(x02 path);

    public final void deleteOrFail(x02 path) {
        delete(path);
    }

    public final boolean exists(x02 path) {
        return metadataOrNull(path) != null;
    }

    public abstract List listDirectory(x02 path);

    public abstract po0 metadataOrNull(x02 path);

    public abstract q71 openReadOnly(x02 path);

    public abstract so2 sink(x02 path);

    public final po0 requireMetadata(x02 path) {
        po0 metadata = metadataOrNull(path);
        if (metadata != null) {
            return metadata;
        }
        q70.i("no such file: ", path);
        return null;
    }
}
