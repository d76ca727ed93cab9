// Stand-in for Compose's RecomposeScopeImpl (runtime ScopeUpdateScope): the restart scope handed back by endRestartGroup; the stand-in recomposes from the root, so the block is only kept.
package unnamed;

import kotlin.jvm.functions.Function2;

public class RestartScope {
    final UiComposer composer;
    public Function2 updateBlock;

    RestartScope(UiComposer composer) {
        this.composer = composer;
    }

    public void invalidate() {
        composer.invalidate();
    }
}
