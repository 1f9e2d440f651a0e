package com.valvozo.qqa.anfang.callback;

import com.valvozo.qqa.anfang.bean.AFNewCustomBean;

/** Loads the children of a tree node when it is expanded (TreeAdapter). */
public interface ChildLoader {
	void loadChildren(AFNewCustomBean bean);
}
