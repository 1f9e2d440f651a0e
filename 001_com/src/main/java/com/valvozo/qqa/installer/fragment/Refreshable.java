/*
 * Declares a single reload() callback for implementers to refresh content.
 */
package com.valvozo.qqa.installer.fragment;

public interface Refreshable {
    void reload();
}
