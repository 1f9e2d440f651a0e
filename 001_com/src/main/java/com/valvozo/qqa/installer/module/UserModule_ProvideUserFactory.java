/*
 * Supplies a User by calling UserModule.provideUser on each get and rejecting a null result.
 */
package com.valvozo.qqa.installer.module;

import com.valvozo.qqa.installer.model.User;

import dagger.internal.Factory;

public final class UserModule_ProvideUserFactory
        implements Factory<User> {
    private final UserModule module;

    public UserModule_ProvideUserFactory(UserModule module) {
        // Asserts check the module only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public User get() {
        return provideUser();
    }

    public User provideUser() {
        User provided = module.provideUser();
        // A null user stops with a NullPointerException.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<User> create(UserModule module) {
        return new UserModule_ProvideUserFactory(module);
    }
}
