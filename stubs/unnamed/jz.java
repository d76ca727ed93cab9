// Stand-in for Compose's Composer (runtime ComposerImpl) and its renamed names: Obfuscated twin (ComposeLambda, ContentSlotLambda, ParameterizedLambda).
package unnamed;

import kotlin.jvm.functions.Function0;

public class jz extends RenderContext {
    public boolean S;
    public long T;

    @Override
    void sync() {
        S = inserting;
        T = compoundKeyHash;
    }

    public boolean F() {
        return isSkipping();
    }

    public void W() {
        skipToGroupEnd();
    }

    public boolean T(int parametersChanged, boolean flags) {
        return shouldExecute(parametersChanged, flags);
    }

    public Object Q() {
        return rememberedValue();
    }

    public void m0(Object value) {
        updateRememberedValue(value);
    }

    public boolean h(Object value) {
        return changedInstance(value);
    }

    public boolean f(Object value) {
        return changed(value);
    }

    public boolean g(boolean value) {
        return changedBoolean(value);
    }

    public w12 l() {
        return currentLocalMap();
    }

    public void f0() {
        startReusableNode();
    }

    public void k(Function0 factory) {
        createNode(factory);
    }

    public void p0() {
        useNode();
    }

    public void q(boolean isNode) {
        end(isNode);
    }

    public void b0(int key) {
        startReplaceGroup(key);
    }

    public void e0(Object dataKey) {
        startReusableGroup(207, dataKey);
    }

    public void n(boolean changed) {
    }

    public void v() {
        endReusableGroup();
    }

    public Object j(Object key) {
        return consume(key);
    }
}
