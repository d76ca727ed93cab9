// Stand-in for Compose's snapshot state (runtime State/MutableState)
package unnamed;

import java.util.Objects;

public class EqualityPolicies {
    public static final MutationPolicy STRUCTURAL = Objects::equals;
    public static final MutationPolicy REFERENTIAL = (a, b) -> a == b;
    public static final MutationPolicy NEVER_EQUAL = (a, b) -> false;
}
