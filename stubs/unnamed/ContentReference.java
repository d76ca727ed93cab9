// Stand-in for Compose's MovableContentStateReference (runtime) (type only).
package unnamed;

public class ContentReference {
}
