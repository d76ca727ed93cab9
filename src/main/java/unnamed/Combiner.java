/*
 * Merges two long keys into one long value through a single method.
 */
package unnamed;

public interface Combiner {
    long combine(long leftKey, long rightKey);
}
