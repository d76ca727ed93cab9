// Stand-in for kotlinx.coroutines LockFreeLinkedListHead (the base of JobSupport's NodeList) under its obfuscated name.
package unnamed;

public class si1 extends kotlinx.coroutines.internal.LockFreeLinkedListHead {
}
