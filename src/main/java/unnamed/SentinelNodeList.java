/*
 * Empty subclass of the coroutines LockFreeLinkedListHead that adds no members.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListHead;

public final class SentinelNodeList extends LockFreeLinkedListHead {
}
