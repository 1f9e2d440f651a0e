/*
 * Supplies one shared dagger.MembersInjector whose injectMembers only rejects null with
 * NullPointerException, cast to any type T because it never touches members.
 */
package app.function;

public final class Consumers {

    @SuppressWarnings("unchecked")
    public static <T> dagger.MembersInjector<T> nonNullConsumer() {
        return (dagger.MembersInjector<T>) NonNullConsumer.INSTANCE;
    }

    // 只校验参数非空
    private enum NonNullConsumer implements dagger.MembersInjector<Object> {
        INSTANCE;

        @Override
        public void injectMembers(Object obj) {
            if (obj==null) throw new NullPointerException();
        }
    }
}
