/*
 * Builds a fixed list of coroutine exception handlers when the class loads. The list holds a
 * single DefaultServiceProvider, and any failure while creating it is rethrown as a
 * ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class Providers {
    public static final List providers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new CoroutineExceptionHandler[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        // getClass throws NullPointerException on a null reference, so this acts as a null check
        // on the iterator.
        iterator.getClass();
        SequenceAdapter sequence = new SequenceAdapter(1, iterator);
        // The iterator is wrapped as a Kotlin sequence and drained once into the list.
        providers = SequencesKt.toList(new OnceSequence(sequence));
    }
}
