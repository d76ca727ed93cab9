// Stand-in for Okio's FileSystem pieces under obfuscated names (x02 Path, r71 JvmSystemFileSystem, ju1 NioSystemFileSystem, me2 ResourceFileSystem, so2 Sink, lr2 Source, po0 FileMetadata, q71 FileHandle); the IO goes through okio's served sink/source.
package unnamed

import okio.sink
import okio.source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/** okio.Path. */
class x02(@JvmField val file: File) {
    override fun toString(): String = file.path
    override fun equals(other: Any?) = other is x02 && other.file == file
    override fun hashCode() = file.hashCode()

    companion object {
        /** Path.DIRECTORY_SEPARATOR. */
        @JvmField
        val i: String = File.separator
    }
}

/** String.toPath(). */
object aw1 {
    @JvmStatic
    fun p(path: String): x02 = x02(File(path))
}

/** okio.Sink. */
class so2(sink: okio.Sink) : okio.Sink by sink
/** okio.Source. */
class lr2(source: okio.Source) : okio.Source by source

/** FileMetadata. */
class po0(val isRegularFile: Boolean, val isDirectory: Boolean, val size: Long?, val lastModifiedAtMillis: Long?)

/** FileHandle (read-only). */
class q71(val file: RandomAccessFile) : java.io.Closeable {
    fun size(): Long = file.length()
    override fun close() = file.close()
}

/** JvmSystemFileSystem: java.io.File operations. */
open class r71 : FileSystemBase() {
    override fun appendingSink(path: x02) = so2(java.io.FileOutputStream(path.file, true).sink())
    override fun atomicMove(source: x02, target: x02) {
        if (!source.file.renameTo(target.file)) throw IOException("failed to move $source to $target")
    }
    override fun source(path: x02) = lr2(path.file.source())
    override fun createDirectory(path: x02) {
        if (!path.file.mkdir()) throw IOException("failed to create directory: $path")
    }
    override fun delete(path: x02) {
        if (!path.file.delete() && path.file.exists()) throw IOException("failed to delete $path")
    }
    override fun listDirectory(path: x02): List<x02> =
        (path.file.listFiles() ?: throw FileNotFoundException("failed to list $path")).map { x02(it) }.sortedBy { it.file.path }
    override fun metadataOrNull(path: x02): po0? {
        val f = path.file
        if (!f.exists()) return null
        return po0(f.isFile, f.isDirectory, if (f.isFile) f.length() else null, f.lastModified().takeIf { it != 0L })
    }
    override fun openReadOnly(path: x02) = q71(RandomAccessFile(path.file, "r"))
    override fun sink(path: x02) = so2(path.file.sink())
    override fun toString() = "JvmSystemFileSystem"
}

/** NioSystemFileSystem: atomic moves through java.nio. */
class ju1 : r71() {
    override fun atomicMove(source: x02, target: x02) {
        Files.move(source.file.toPath(), target.file.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
    }
    override fun toString() = "NioSystemFileSystem"
}

/** ResourceFileSystem over a class loader. */
class me2(val classLoader: ClassLoader)

/** Throw helper: FileNotFoundException(message + value). */
object q70 {
    @JvmStatic
    fun i(message: String, value: Any?): Nothing = throw FileNotFoundException(message + value)
}
