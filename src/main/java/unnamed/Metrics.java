/*
 * Exposes two float readings and an active flag as one read-only contract.
 */
package unnamed;

public interface Metrics {
    float primaryValue();

    boolean isActive();

    float secondaryValue();
}
