// Stand-in for kotlin.jvm.internal reflection helpers that ClassReference (kotlin.jvm.internal.ClassReference) and the ViewModel lookup call.
package unnamed

/** KClass as ClassReference implements it (no members of its own). */
interface KClassLike

/** Kotlin's ClassReference under its other name. */
typealias ClassRef = ClassReference

/** Reflection.getOrCreateKotlinClass without kotlin-reflect: a ClassReference. */
object ClassRefs {
    @JvmStatic
    fun refOf(cls: Class<*>): ClassReference = ClassReference(cls)
}

/** KClass.javaObjectType. */
object ClassBoxing {
    @JvmStatic
    fun boxed(ref: ClassReference): Class<*> = NameUtils.objectType(ref)
}

object IterableUtils {
    /** collectionSizeOrDefault(10). */
    @JvmStatic
    fun sizeHint(items: Iterable<*>): Int = CollectionHelpers.sizeOrDefault(items)
}

object NameUtils {
    private val simpleNames: Map<String, String> = HashMap<String, String>().apply {
        val primitives = listOf("boolean", "char", "byte", "short", "int", "float", "long", "double")
        for (p in primitives) put(p, p.replaceFirstChar { it.uppercase() })
        for (p in primitives) put("java.lang." + (if (p == "int") "Integer" else if (p == "char") "Character" else p.replaceFirstChar { it.uppercase() }), p.replaceFirstChar { it.uppercase() })
        put("java.lang.Object", "Any"); put("java.lang.String", "String"); put("java.lang.CharSequence", "CharSequence")
        put("java.lang.Throwable", "Throwable"); put("java.lang.Cloneable", "Cloneable"); put("java.lang.Number", "Number")
        put("java.lang.Comparable", "Comparable"); put("java.lang.Enum", "Enum"); put("java.lang.annotation.Annotation", "Annotation")
        put("java.lang.Iterable", "Iterable"); put("java.util.Iterator", "Iterator"); put("java.util.Collection", "Collection")
        put("java.util.List", "List"); put("java.util.Set", "Set"); put("java.util.ListIterator", "ListIterator")
        put("java.util.Map", "Map"); put("java.util.Map\$Entry", "Entry"); put("kotlin.jvm.internal.StringCompanionObject", "Companion")
        // Only the String and Enum companion objects are listed; Kotlin's ClassReference also
        // names the primitives' CompanionObject classes Companion.
        put("kotlin.jvm.internal.EnumCompanionObject", "Companion")
        for (n in 0..22) put("kotlin.jvm.functions.Function$n", "Function$n")
    }

    /** The Kotlin simple name of a Java class name, null when it has none. */
    @JvmStatic
    fun simpleNameOf(javaName: String): String? = simpleNames[javaName]

    /** javaObjectType: the boxed class of a primitive. */
    @JvmStatic
    fun objectType(ref: ClassReference): Class<*> = (ref.jClass as Class<*>).kotlin.javaObjectType
}

object StringUtils {
    /** substringAfter: the whole string when the delimiter is missing. */
    @JvmStatic
    fun substringAfter(s: String, delimiter: String): String = s.substringAfter(delimiter, s)

    /** indexOf(char, startIndex) with the $default mask. */
    @JvmStatic
    fun indexOf(s: String, c: Char, start: Int, mask: Int): Int = s.indexOf(c, start)
}
