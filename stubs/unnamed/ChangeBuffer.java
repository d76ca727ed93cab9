// Stand-in for Compose's ChangeList (runtime): the change list ComposerChangeListWriter records into (type only).
package unnamed;

public class ChangeBuffer {
}
