/*
 * Callback interface with two no-argument hooks, one for confirming and one for cancelling.
 */
package com.valvozo.qqa.anfang.fragment;

public interface ChoseOrgCallback {

    void onConfirm();

    void onCancel();

}
