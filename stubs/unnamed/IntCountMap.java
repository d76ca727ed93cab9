// Stand-in for androidx.collection's MutableIntIntMap, as ComposerImpl's virtual node count overrides (type only).
package unnamed;

public class IntCountMap {
}
