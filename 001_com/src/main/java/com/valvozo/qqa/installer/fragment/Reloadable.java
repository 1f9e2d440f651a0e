/*
 * Declares a single reload() method that implementers provide.
 */
package com.valvozo.qqa.installer.fragment;

public interface Reloadable {

    void reload();
}
