/*
 * Contract each list row meets: a parent key, a settable parent position and a view type.
 */
package com.valvozo.qqa.installer.adapter;

public interface AdapterItem {
    String parent();
    void setParentPosition(int parentPosition);
    int getType();
}
