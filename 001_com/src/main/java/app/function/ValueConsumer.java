package app.function;

/**
 * {@link javax.inject.Provider} 的子接口
 *
 * @see MemoizingSupplier
 */
public interface ValueConsumer<T> extends javax.inject.Provider<T> {

}
