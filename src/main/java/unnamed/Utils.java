/*
 * Static helpers for hash combining, string building, logging, per-argument checks and copying a
 * fixed table; sequence is the only shared data.
 */
package unnamed;

import java.util.HashMap;

public abstract class Utils {

    /**
     * Holds 1 through 48 in order, the source that copyPrefix copies from.
     */
    public static final int[] sequence = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48
    };

    /**
     * Adds seed to the float's hash and multiplies, wrapping on int overflow.
     */
    public static int hashCombineFloat(float value, int seed, int multiplier) {
        int hash = Float.hashCode(value) + seed;
        return hash * multiplier;
    }

    /**
     * Integer.hashCode returns the value itself, so hashCombineInt(5, 2, 31) gives (5 + 2) * 31 =
     * 217.
     */
    public static int hashCombineInt(int value, int seed, int multiplier) {
        int hash = Integer.hashCode(value) + seed;
        return hash * multiplier;
    }

    /**
     * Takes the long last, unlike its siblings; Long.hashCode folds the upper and lower 32 bits
     * together with XOR.
     */
    public static int hashCombineLong(int seed, int multiplier, long value) {
        int hash = Long.hashCode(value) + seed;
        return hash * multiplier;
    }

    public static NamedItem createNamed(String fieldName) {
        Checks.checkNotNull(fieldName);
        return new NamedItem();
    }

    /**
     * Yields prefix, a, separator, b with nothing after b; e.g. (3, 4, "(", ",") gives "(3,4".
     */
    public static String formatIntPair(int a, int b, String prefix, String separator) {
        return new StringBuilder(prefix).append(a).append(separator).append(b).toString();
    }

    public static String concatInt(String str, int value) {
        return new StringBuilder(str).append(value).toString();
    }

    public static String concatLong(String str, long value) {
        return new StringBuilder(str).append(value).toString();
    }

    public static String concat(String str1, String str2) {
        return new StringBuilder(str1).append(str2).toString();
    }

    public static String concat3(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3).toString();
    }

    /**
     * Appends to the caller's builder, so the change persists, and returns its whole contents, not
     * only the appended part.
     */
    public static String appendFloatChar(StringBuilder sb, float f, char c) {
        sb.append(f);
        sb.append(c);
        return sb.toString();
    }

    public static String appendIntChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String appendStrings(StringBuilder sb, String str1, String str2) {
        sb.append(str1);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuilder buildIntString(int value, String str1, String str2) {
        return new StringBuilder(str1).append(value).append(str2);
    }

    public static StringBuilder buildMixed(String str1, int int1, String str2, int int2, String str3) {
        return new StringBuilder(str1).append(int1).append(str2).append(int2).append(str3);
    }

    /**
     * Each argument goes through CommonHelpers.checkInt in order a to e.
     */
    public static void checkAllInts(int a, int b, int c, int d, int e) {
        CommonHelpers.checkInt(a);
        CommonHelpers.checkInt(b);
        CommonHelpers.checkInt(c);
        CommonHelpers.checkInt(d);
        CommonHelpers.checkInt(e);
    }

    /**
     * The value is set on target before the callback is attached at index.
     */
    public static void configureTarget(int value, UiComposer target, int index, kotlin.jvm.functions.Function2 callback) {
        target.setValue(value);
        target.attach(index, callback);
    }

    public static void logMessage(int code, String prefix, String tag) {
        FloatFormatter.log(tag, new StringBuilder(prefix).append(code).toString());
    }

    /**
     * Stores intKey under stringKey and intValue under stringKey2; if both keys are equal, the
     * second put overwrites the first.
     */
    public static void putTwoEntries(int intKey, HashMap map, String stringKey, int intValue, String stringKey2) {
        map.put(stringKey, intKey);
        map.put(stringKey2, intValue);
    }

    public static void failIfNotNull(Object value) {
        if (value != null) {
            ErrorHelpers.fail();
        }
    }

    public static void logConcat(String prefix, String message, String tag) {
        FloatFormatter.log(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void validateAll(int a, int b, int c, int d, int e) {
        CoroutineHelpers.validate(a);
        CoroutineHelpers.validate(b);
        CoroutineHelpers.validate(c);
        CoroutineHelpers.validate(d);
        CoroutineHelpers.validate(e);
    }

    /**
     * Zero throws a NullPointerException through throw null; any other value, including negatives,
     * is reduced by one.
     */
    public static int decrementNonZero(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /**
     * length must lie in 0..48: a negative one fails at allocation, a larger one in arraycopy;
     * copyPrefix(3) gives {1, 2, 3}.
     */
    public static int[] copyPrefix(int length) {
        int[] dest = new int[length];
        System.arraycopy(sequence, 0, dest, 0, length);
        return dest;
    }
    /**
     * Null passes through; Locale.US keeps case mapping independent of the default locale.
     */
    public static String normalizeCountry(String country) { return country == null ? null : country.toUpperCase(java.util.Locale.US); }
    public static boolean equal(Object a, Object b) { return java.util.Objects.equals(a, b); }
}
