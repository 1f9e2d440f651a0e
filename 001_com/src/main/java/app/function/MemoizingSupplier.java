/*
 * Wraps a ValueConsumer in a Provider that runs it until one call returns, then hands back that
 * same result on every later get. It uses double-checked locking on a volatile field.
 */
package app.function;

/**
 * 缓存 {@link ValueConsumer} 的返回值
 */
public final class MemoizingSupplier<T> implements javax.inject.Provider<T> {

    /**
     * The private sentinel tells an uncomputed value apart from a computed null, so a delegate
     * that returns null is still cached.
     */
    private static final Object UNINITIALIZED = new Object();

    private final ValueConsumer<T> delegate;
    private volatile Object value = UNINITIALIZED;

    private MemoizingSupplier(ValueConsumer<T> delegate) {
        assert delegate != null;
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object value = this.value;
        if (value == UNINITIALIZED) {
            synchronized (this) {
                value = this.value;
                if (value == UNINITIALIZED) {
                    value = delegate.get();
                    this.value = value;
                }
            }
        }
        return (T) value;
    }

    public static <T> javax.inject.Provider<T> of(ValueConsumer<T> delegate){
        if(delegate==null) throw new NullPointerException();
        return new MemoizingSupplier<>(delegate);
    }
}
