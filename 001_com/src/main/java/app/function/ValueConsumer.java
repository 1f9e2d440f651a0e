package app.function;

/**
 * {@link javax.a.a_2} 的子接口
 *
 * @see MemoizingSupplier
 */
public interface ValueConsumer<T> extends javax.a.a_2<T> {

}
