/*
 * Key equal only to another NamedKey of exactly the same class whose names are equal. hashCode
 * derives from name.hashCode, so a null name throws there.
 */
package unnamed;

public final class NamedKey {
    public final String name;

    public NamedKey(String name) {
        this.name = name;
    }

    public boolean equals(Object obj) {
        return this == obj || ((obj != null && NamedKey.class == obj.getClass()) && Equality.areEqual(this.name, ((NamedKey) obj).name));
    }

    public int hashCode() {
        return HashSteps.stepBoolean(this.name.hashCode() * 961, 31, false) + Integer.hashCode(1);
    }
}
