/*
 * Wraps a Java Class object as a reflection-free class reference. A static table maps each Kotlin
 * function interface Function0 to Function22 to its arity. computeSimpleName derives a display
 * name from the wrapped class, and it handles anonymous, local, array and ordinary classes each in
 * their own way. equals and hashCode both go through NameUtils.objectType, so the two stay
 * consistent with each other. Any request for annotations throws.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.reflect.KAnnotatedElement;

public final class ClassReference implements KClassLike, KAnnotatedElement {
    /**
     * Filled once in the static block and keyed by interface class: Function0 maps to 0, Function5
     * to 5, and Function22 to 22.
     */
    public static final Map functionTypes;
    /**
     * The wrapped class. Every name and identity result below is derived from it.
     */
    public final Class jClass;

    static {
        Iterable iterable = CollectionsKt.listOf(new Class[]{Function0.class, Function1.class, Function2.class, Function3.class, Function4.class, Function5.class, Function6.class, Function7.class, Function8.class, Function9.class, Function10.class, Function11.class, Function12.class, Function13.class, Function14.class, Function15.class, Function16.class, Function17.class, Function18.class, Function19.class, Function20.class, Function21.class, Function22.class});
        // The list is pre-sized from the iterable's size hint, so adding the 23 pairs does not
        // force it to grow.
        ArrayList list = new ArrayList(IterableUtils.sizeHint(iterable));
        int index = 0;
        // Pairs each function interface with its arity
        for (Object item : iterable) {
            int nextIndex = index + 1;
            // The counter is a signed int, so a negative value means it has overflowed; the loop
            // stops with an exception rather than pairing a class with a negative arity.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Class functionClass = (Class) item;
            // The position in the list is the arity, because the interfaces are listed in order
            // from Function0 upward.
            Integer arity = index;
            list.add(new Pair(functionClass, arity));
            index = nextIndex;
        }
        functionTypes = MapsKt.toMap(list);
    }

    public ClassReference(Class cls) {
        this.jClass = cls;
    }

    /**
     * Anonymous classes yield null. Every other branch returns a non-null name, with a fallback in
     * each.
     */
    public final String computeSimpleName() {
        String name = null;
        Class cls = this.jClass;
        if (cls.isAnonymousClass()) {
            return null;
        }
        if (!cls.isLocalClass()) {
            // For primitive arrays the element's simple name gets "Array" appended. Arrays of
            // objects, or a primitive that NameUtils cannot name, fall back to plain "Array".
            if (cls.isArray()) {
                Class<?> componentType = cls.getComponentType();
                if (componentType.isPrimitive()) {
                    String primitiveName = NameUtils.simpleNameOf(componentType.getName());
                    if (primitiveName != null) {
                        name = primitiveName.concat("Array");
                    }
                }
                return name == null ? "Array" : name;
            }
            String kotlinName = NameUtils.simpleNameOf(cls.getName());
            // Prefers the name NameUtils maps the binary name to, and otherwise uses Java's own
            // simple name.
            return kotlinName == null ? cls.getSimpleName() : kotlinName;
        }
        String simpleName = cls.getSimpleName();
        Method enclosingMethod = cls.getEnclosingMethod();
        // A local class's simple name can carry its enclosing method's name as a prefix; for
        // example, "run$Task" inside method run becomes "Task".
        if (enclosingMethod != null) {
            return StringUtils.substringAfter(simpleName, enclosingMethod.getName() + '$');
        }
        Constructor<?> enclosingConstructor = cls.getEnclosingConstructor();
        if (enclosingConstructor != null) {
            return StringUtils.substringAfter(simpleName, enclosingConstructor.getName() + '$');
        }
        // When there is no enclosing method or constructor, everything up to and including the '$'
        // is cut away, and a name with no '$' (-1) is returned as is.
        int index = StringUtils.indexOf(simpleName, '$', 0, 6);
        if (index == -1) {
            return simpleName;
        }
        return simpleName.substring(index + 1, simpleName.length());
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // Two references are equal when NameUtils.objectType gives equal values for them, not when
        // their Class objects are identical.
        return (other instanceof ClassReference) && NameUtils.objectType(this).equals(NameUtils.objectType((ClassReference) other));
    }

    @Override // kotlin.reflect.KAnnotatedElement
    public final List getAnnotations() {
        // Annotations are not available here, so every call throws instead of returning a list.
        throw new KotlinReflectionNotSupportedError();
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return NameUtils.objectType(this).hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints the wrapped class followed by a note that Kotlin reflection is unavailable.
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
