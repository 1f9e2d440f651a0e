package com.valvozo.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** Unsent text the user left in a conversation's input, per user and topic. */
public class DraftStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("im_drafts", Context.MODE_PRIVATE);
    }

    private static String key(String username, String topicId) {
        return username + "/" + topicId;
    }

    public static String getDraft(Context context, String username, String topicId) {
        return context == null ? null : prefs(context).getString(key(username, topicId), null);
    }

    public static void saveDraft(Context context, String username, String topicId, String draft) {
        if (TextUtils.isEmpty(draft)) {
            prefs(context).edit().remove(key(username, topicId)).apply();
        } else {
            prefs(context).edit().putString(key(username, topicId), draft).apply();
        }
    }
}
