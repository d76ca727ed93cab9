/*
 * A one-argument lambda bound to an OffsetListener. By kind, it either builds a disposal task for
 * the listener or passes an offset event on to it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class Callback extends Lambda implements Function1 {
    public final int kind;
    public final OffsetListener owner;

    public Callback(OffsetListener owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object c) {
        OffsetListener owner = this.owner;
        switch (this.kind) {
            case 0:
                EffectScope scope = (EffectScope) c;
                // A DispatchTask of kind 4 calls owner.onDispose when disposed, so this pairs the
                // effect with its cleanup.
                return new DispatchTask(4, owner);
            default:
                long offset = ((Offset) c).packedValue;
                owner.onOffset();
                return Unit.INSTANCE;
        }
    }
}
