// Stand-in for Compose's Modifier.Companion (obfuscated name); `ap1.a` is EmptyModifier.a, the one empty modifier.
package unnamed;

public final class ap1 extends EmptyModifier {
}
