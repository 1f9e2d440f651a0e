/*
 * Builds the contact picker list from the local contacts table rather than from an organization
 * tree. OrgSync first decides whether the contacts need refreshing. A background mapping step then
 * reads the signed-in user's contacts, puts the inherited default items first, disables the user's
 * own entry, and lets the TopicOrgList hook append the topic section. The adapter is filled on the
 * main thread afterwards.
 */
package com.valvozo.qqa.anfang.alarm;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.adapter.AdapterItem;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.adapter.DepartmentTabAdapter;
import com.valvozo.qqa.installer.adapter.OrgChoseAdapter;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.fragment.AbsOrgFragment;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.sync.OrgSync;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContactsOrgList extends TopicOrgList {
    public ContactsOrgList(AbsOrgFragment view, ContactsAdapter contactsAdapter, DepartmentTabAdapter tabAdapter, OrgChoseAdapter orgChoseAdapter, String type, boolean canDisabled, boolean allowCancel, String defaultDeptId) {
        super(view, contactsAdapter, tabAdapter, orgChoseAdapter, type, canDisabled, allowCancel, defaultDeptId);
    }

    @Override
    protected void loadChildren(String cmPath, boolean shouldClose) {
        Disposable disposable = OrgSync.shouldRefreshContacts(AppApplication.getAppContext(), shouldClose)
                .map(s -> {
                    String username = SpHelper.getUsername();
                    // Grouping by phone gives one row per phone number. The fastjson round trip
                    // turns the row maps into Contacts objects by matching the selected column
                    // names to Contacts properties.
                    List<Contacts> contacts = JSON.parseArray(JSON.toJSONString(ImDao.getInstance(AppApplication.getAppContext()).queryMaps("select phone,name,face,id from contacts where username=? group by phone", new String[]{username})), Contacts.class);
                    List<AdapterItem> items = new ArrayList<>();
                    addDefaultItems(items);
                    if (contacts != null && contacts.size() >= 1) {
                        for (Contacts var : contacts) {
                            // The current user cannot select themselves
                            var.setEnable(!SpHelper.getUsername().equals(var.getPhone()));
                        }
                        items.addAll(contacts);
                    }
                    // This runs after the contacts are added, so TopicOrgList's empty header and
                    // topic items end up below the contacts.
                    onBeforeItems(items);
                    return items;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsBeans -> {
                    adapter.setItems(contactsBeans);
                    if (view != null) view.onLoadComplete();
                }, throwable -> {
                    if (view != null) view.onLoadError();
                });
        // The subscription is tracked only when a view exists, because disposal goes through the
        // view.
        if (view != null) {
            view.addDisposable(disposable);
        }
    }
}
