package app.function;

public final class Consumers {

    @SuppressWarnings("unchecked")
    public static <T> a.a_2<T> nonNullConsumer() {
        return (a.a_2<T>) NonNullConsumer.INSTANCE;
    }

    // 只校验参数非空
    private enum NonNullConsumer implements a.a_2<Object> {
        INSTANCE;

        @Override
        public void a(Object obj) {
            if (obj==null) throw new NullPointerException();
        }
    }
}
