// Stand-in for kotlin.jvm.internal.Lambda (the base of compiled lambdas) under its renamed name ComposableLambdaBase.
package unnamed;

@SuppressWarnings("rawtypes")
public abstract class ComposableLambdaBase extends kotlin.jvm.internal.Lambda {
    public ComposableLambdaBase(int arity) {
        super(arity);
    }
}
