// Stand-in for Compose's ComposableLambdaImpl / rememberComposableLambda (runtime): A composable lambda: runs its block in a restart group keyed by `key`; the block is updated on recomposition.
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.FunctionBase;

/**
 * Runs the block inside a restart group keyed by key. Unlike Compose's ComposableLambdaImpl,
 * tracked is only stored and update just swaps the block, so no reads are tracked and nothing is
 * invalidated or rescheduled for recomposition.
 */
public class ComposableBlock implements Function2, Function3, Function4, Function5, FunctionBase {
    Object block;
    final boolean tracked;
    final int key;

    public ComposableBlock(Object block, boolean tracked, int key) {
        this.block = block;
        this.tracked = tracked;
        this.key = key;
    }

    // The block's arity, so that Kotlin's `as FunctionN` checks accept this lambda as its block's type.
    @Override
    public int getArity() {
        Object f = block;
        if (f instanceof FunctionBase) return ((FunctionBase) f).getArity();
        if (f instanceof Function5) return 5;
        if (f instanceof Function4) return 4;
        if (f instanceof Function3) return 3;
        return 2;
    }

    public void update(Object block) {
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        UiComposer c = (UiComposer) composer;
        c.startRestartGroup(key);
        Object r = ((Function2) block).invoke(c, changed);
        c.endRestartGroup();
        return r;
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        UiComposer c = (UiComposer) composer;
        c.startRestartGroup(key);
        Object r = ((Function3) block).invoke(p1, c, changed);
        c.endRestartGroup();
        return r;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        UiComposer c = (UiComposer) composer;
        c.startRestartGroup(key);
        Object r = ((Function4) block).invoke(p1, p2, c, changed);
        c.endRestartGroup();
        return r;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object composer, Object changed) {
        UiComposer c = (UiComposer) composer;
        c.startRestartGroup(key);
        Object r = ((Function5) block).invoke(p1, p2, p3, c, changed);
        c.endRestartGroup();
        return r;
    }
}
