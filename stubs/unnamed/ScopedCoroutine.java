// Stand-in for kotlinx.coroutines ScopeCoroutine (the coroutine of coroutineScope {}), as ComposeUtils.runScoped builds it.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ScopedCoroutine extends kotlinx.coroutines.internal.ScopeCoroutine {
    public ScopedCoroutine(Continuation continuation, CoroutineContext context) {
        super(context, continuation);
    }
}
