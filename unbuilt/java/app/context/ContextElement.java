/*
 * Base for a context element identified by a fixed key. fold hands the accumulator and this
 * element to the given function. minusKey, plus and get delegate to static g_2 helpers, passing
 * this element.
 */
package app.context;

import T5.p_2;
import a3.g_2;

public abstract class ContextElement implements Element {

    public final ContextKey key;

    public ContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public CoroutineContext minusKey(ContextKey contextKey) {
        return g_2.N(this, contextKey);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return g_2.V(this, coroutineContext);
    }

    @Override
    public Element get(ContextKey contextKey) {
        return g_2.u(this, contextKey);
    }

    @Override
    public final Object fold(Object obj, p_2 function2) {
        // A single element folds as one step, the function applied once to the initial value.
        return function2.invoke(obj, this);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }
}
