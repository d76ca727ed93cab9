// Stand-in for androidx.collection's empty IntObjectMap (unused by its caller).
package unnamed;

public class Defaults {
    public static final Table EMPTY = new Table();
}
