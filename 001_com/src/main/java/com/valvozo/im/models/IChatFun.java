/*
 * Describes a chat function by a name, an integer image id and an action callback.
 */
package com.valvozo.im.models;

public interface IChatFun {

    String getName();

    int getImgId();

    void action();
}
