/*
 * A final subclass that adds no behaviour and passes its config straight to ProxyBase.
 */
package unnamed;

public final class WrapperContainer extends ProxyBase {
    public WrapperContainer(ProxyConfig config) {
        super(config);
    }
}
