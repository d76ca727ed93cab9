// Stand-in for kotlin.jvm.internal.Lambda (the base of compiled lambdas) under its renamed name q81.
package unnamed;

@SuppressWarnings("rawtypes")
public abstract class q81 extends ComposableLambdaBase {
    public q81(int arity) {
        super(arity);
    }
}
