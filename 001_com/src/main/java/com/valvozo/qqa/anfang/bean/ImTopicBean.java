package com.valvozo.qqa.anfang.bean;

/** An IM topic (chat) as the org pickers hand it on (ContactsListener.onTopicChecked). */
public class ImTopicBean {
}
