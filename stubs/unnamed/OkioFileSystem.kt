// Stand-in for Okio's FileSystem implementations (JvmSystemFileSystem, NioSystemFileSystem, ResourceFileSystem) on okio's served Path, Sink, Source, FileMetadata and FileHandle.
package unnamed

import okio.FileHandle
import okio.FileMetadata
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.Sink
import okio.Source
import okio.sink
import okio.source
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/** JvmSystemFileSystem: java.io.File operations. */
open class JvmSystemFileSystem : FileSystemBase() {
    override fun appendingSink(path: Path): Sink = java.io.FileOutputStream(path.toFile(), true).sink()
    override fun atomicMove(source: Path, target: Path) {
        if (!source.toFile().renameTo(target.toFile())) throw IOException("failed to move $source to $target")
    }
    override fun source(path: Path): Source = path.toFile().source()
    /**
     * An existing directory makes mkdir fail, so this throws IOException, whereas Okio's
     * JvmSystemFileSystem returns quietly there when mustCreate is false.
     */
    override fun createDirectory(path: Path) {
        if (!path.toFile().mkdir()) throw IOException("failed to create directory: $path")
    }
    override fun delete(path: Path) {
        if (!path.toFile().delete() && path.toFile().exists()) throw IOException("failed to delete $path")
    }
    override fun listDirectory(path: Path): List<Path> =
        (path.toFile().listFiles() ?: throw FileNotFoundException("failed to list $path")).map { it.toOkioPath() }.sortedBy { it.toFile().path }
    override fun metadataOrNull(path: Path): FileMetadata? {
        val f = path.toFile()
        if (!f.exists()) return null
        return FileMetadata(
            isRegularFile = f.isFile,
            isDirectory = f.isDirectory,
            size = if (f.isFile) f.length() else null,
            lastModifiedAtMillis = f.lastModified().takeIf { it != 0L },
        )
    }
    override fun openReadOnly(path: Path): FileHandle = FileSystem.SYSTEM.openReadOnly(path)
    override fun sink(path: Path): Sink = path.toFile().sink()
    override fun toString() = "JvmSystemFileSystem"
}

/** NioSystemFileSystem: atomic moves through java.nio. */
class NioSystemFileSystem : JvmSystemFileSystem() {
    /**
     * A missing source surfaces as the NIO NoSuchFileException, which Okio's NioSystemFileSystem
     * turns into FileNotFoundException.
     */
    override fun atomicMove(source: Path, target: Path) {
        Files.move(source.toNioPath(), target.toNioPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
    }
    override fun toString() = "NioSystemFileSystem"
}

/** ResourceFileSystem over a class loader. */
class ResourceFileSystem(val classLoader: ClassLoader)

/** FileSystem.metadata's throw: FileNotFoundException(message + value). */
object FileSystemErrors {
    @JvmStatic
    fun throwFileNotFound(message: String, value: Any?): Nothing = throw FileNotFoundException(message + value)
}
