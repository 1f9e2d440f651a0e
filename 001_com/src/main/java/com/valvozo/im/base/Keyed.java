/*
 * Contract for items that expose a string key identifying them in keyed lists.
 */
package com.valvozo.im.base;

public interface Keyed {
    String getKey();
}
