/*
 * Declares an empty marker interface that has no methods.
 */
package com.valvozo.qqa.installer.fragment;

public interface Marker2 {

}
