package com.valvozo.qqa.installer.model;

/** An item of IconNameAdapter: shown by its name. */
public interface VIconName {
    String getName();
}
