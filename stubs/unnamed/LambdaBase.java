// Stand-in for kotlin.jvm.internal.Lambda (the base of compiled lambdas) under its renamed name LambdaBase.
package unnamed;

@SuppressWarnings("rawtypes")
public abstract class LambdaBase extends ComposableLambdaBase {
    public LambdaBase(int arity) {
        super(arity);
    }
}
