package com.valvozo.qqa.installer.activity;

import android.content.Context;
import android.content.Intent;

/** The staff picker a plugin opens to choose someone (selectAssignee): a titled OrgChoseActivity over contacts. */
public class CreateOrAddActivity extends OrgChoseActivity {

    public static Intent newIntent(Context context, String title, String callId, String callBack, String unEnable,
                                   boolean single) {
        Intent intent = new Intent(context, CreateOrAddActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("callId", callId);
        intent.putExtra("callBack", callBack);
        intent.putExtra("unEnable", unEnable);
        intent.putExtra("isSingle", single);
        intent.putExtra("isChoseDepartment", false);
        return intent;
    }
}
