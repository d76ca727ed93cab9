// Stand-in for protobuf-lite (datastore's copy) pieces: the schema interface, message bases, unknown fields, sizes, info factories and the coded output; not served.
package unnamed

/** MessageLite. */
interface MessageLite

/** Schema: exactly what MessageSchema (MessageSetSchema) implements. */
interface MessageSchemaApi {
    fun mergeFrom(message: Any?, other: Any?)
    fun newInstance(): Any?
    fun makeImmutable(message: Any?)
    fun mergeFromReader(message: Any?, reader: Reader?, registry: ExtensionRegistryLite?)
    fun equalsMessage(first: GeneratedMessageLite, second: GeneratedMessageLite): Boolean
    fun getUnknownFieldsHashCode(message: GeneratedMessageLite): Int
    fun getSerializedSize(message: GeneratedMessageLite): Int
    fun isInitialized(message: Any?): Boolean
    fun writeTo(message: Any?, writer: TaggedHolder)
}

/** UnknownFieldSetLite. */
class UnknownFieldSetLite(
    @JvmField var count: Int = 0,
    @JvmField var tags: IntArray = IntArray(0),
    @JvmField var objects: Array<Any?> = arrayOfNulls(0),
) {
    @JvmField var isMutable = true
    @JvmField var memoizedSerializedSize = -1

    override fun equals(other: Any?) = other is UnknownFieldSetLite && count == other.count &&
        tags.copyOf(count).contentEquals(other.tags.copyOf(count)) && objects.copyOf(count).contentDeepEquals(other.objects.copyOf(other.count))

    /**
     * Leaves the objects out, unlike protobuf's UnknownFieldSetLite, which mixes their hash in as
     * a third term.
     */
    override fun hashCode() = (17 * 31 + count) * 31 + tags.copyOf(count).contentHashCode()
}

/** GeneratedMessageLite. */
abstract class GeneratedMessageLite : MessageLite {
    @JvmField
    var unknownFields = UnknownFieldSetLite()

    /** dynamicMethod(MethodToInvoke ordinal+1): 5 = NEW_BUILDER, 4 = NEW_MUTABLE_INSTANCE. */
    abstract fun dynamicMethod(method: Int): Any?

    fun newMutableInstance(): GeneratedMessageLite = dynamicMethod(4) as GeneratedMessageLite
}

/** GeneratedMessageLite.Builder. */
interface MessageBuilder {
    fun buildPartial(): GeneratedMessageLite
}

/** UnknownFieldSetLiteSchema. */
class UnknownFieldSetSchema {
    companion object {
        @JvmStatic
        fun mutableFieldsOf(message: Any?): UnknownFieldSetLite {
            val m = message as GeneratedMessageLite
            // Swaps in a fresh empty set whenever the current one is immutable or empty, so an
            // immutable set's fields are dropped; protobuf replaces only the shared default
            // instance.
            if (!m.unknownFields.isMutable || m.unknownFields.count == 0) m.unknownFields = UnknownFieldSetLite()
            return m.unknownFields
        }
    }
}

/** ExtensionSchemaLite. */
class ExtensionSchema
/** Reader. */
interface Reader
/** ExtensionRegistryLite. */
class ExtensionRegistryLite

/** ByteString. */
class ByteChunk(@JvmField val bytes: ByteArray) {
    fun size() = bytes.size
}

object SchemaHelpers {
    /** SchemaUtil.mergeUnknownFields: the first message's unknown fields followed by the second's. */
    @JvmStatic
    fun mergeUnknownFields(schema: UnknownFieldSetSchema?, message: Any?, other: Any?) {
        val a = (message as GeneratedMessageLite).unknownFields
        val b = (other as GeneratedMessageLite).unknownFields
        if (b.count == 0) return
        val n = a.count + b.count
        message.unknownFields = UnknownFieldSetLite(n, a.tags.copyOf(a.count) + b.tags.copyOf(b.count),
            arrayOf(*a.objects.copyOf(a.count), *b.objects.copyOf(b.count)))
    }
}

/** CodedOutputStream size helpers. */
object OutputSizes {
    @JvmStatic
    fun varintSize(value: Int): Int = if (value < 0) 10 else (32 - Integer.numberOfLeadingZeros(value) + 6).coerceAtLeast(7) / 7

    /**
     * Field numbers from 2^28 up make the shifted tag negative, which varintSize counts as 10
     * bytes; protobuf sizes tags as unsigned, giving 5.
     */
    @JvmStatic
    fun tagSize(fieldNumber: Int) = varintSize(fieldNumber shl 3)

    @JvmStatic
    fun bytesFieldSize(fieldNumber: Int, value: ByteChunk) = tagSize(fieldNumber) + varintSize(value.size()) + value.size()
}

/** MessageInfoFactory. */
interface MessageInfoFactory

/** GeneratedMessageInfoFactory (GENERATED) and the empty factory (kind 1). */
class InfoFactory(val kind: Int) : MessageInfoFactory {
    companion object {
        @JvmField
        val GENERATED = InfoFactory(0)
    }
}

/** CompositeMessageInfoFactory. */
class CompositeInfoFactory : MessageInfoFactory {
    @JvmField
    var factories: Array<MessageInfoFactory> = emptyArray()
}

object ProtoInternal {
    /** Internal.checkNotNull(value, name), arguments reversed. */
    @JvmStatic
    fun checkNotNull(name: String, value: Any?): Any = value ?: throw NullPointerException(name)
}

/** CodedOutputStream: tags as varints into a byte stream; wrapper = its CodedOutputStreamWriter. */
class CodedOutput(val out: java.io.ByteArrayOutputStream = java.io.ByteArrayOutputStream()) {
    @JvmField
    var wrapper: TaggedHolder? = null

    fun writeTag(fieldNumber: Int, wireType: Int) {
        var v = (fieldNumber shl 3) or wireType
        while (v and 0x7f.inv() != 0) {
            out.write((v and 0x7f) or 0x80)
            v = v ushr 7
        }
        out.write(v)
    }
}
