// Stand-in for Compose's composer internals (runtime): OperationErrorContext.
package unnamed;

public class ErrorContext {
}
