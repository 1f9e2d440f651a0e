/*
 * Tracks which contacts are selected in a picker for the current company, in a concurrent map
 * keyed by contact id and guarded by its own lock. Checking, unchecking, removing a chosen value
 * and reloading a contact each update this map together with the inherited selectValue and
 * removeCache calls and each Contacts object's checked flag. When selectAll is set, checking a
 * contact first clears every earlier selection, so at most one contact stays selected.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.adapter.OrgChoseAdapter;
import com.valvozo.qqa.installer.view.DisposableView;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.OrgChoseValue;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContactSelectPresenter extends SelectablePresenter {
    private final Map<String, Contacts> selectedContacts = new ConcurrentHashMap<>();
    private boolean selectAll;
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
    public ContactSelectPresenter(DisposableView view,
                                  ContactsAdapter adapter,
                                  OrgChoseAdapter choseAdapter) {
        // Company id and company name are read from SpHelper once, at construction.
        super(view, SpHelper.getCompanyId(),  SpHelper.getString("companyName"),adapter,  null,choseAdapter);
    }

    @Override
    public void onDepartmentChecked(Department item, boolean checked) {
    }

    @Override
    public void onContactChecked(Contacts item, boolean checked) {
        synchronized (selectedContacts) {
            if (checked) {
                clearSelection();
                selectedContacts.put(item.getId(), item);
                selectValue(item);
            } else if (selectedContacts.containsKey(item.getId())) {
                selectedContacts.remove(item.getId());
                removeCache(item.getId());
            }
        }
    }

    private void clearSelection(){
        // With selectAll false the map is left as it is, so checks accumulate; with it true, each
        // stored contact is unchecked and its cache entry removed.
        if (selectAll) {
            synchronized (selectedContacts) {
                Iterator<Map.Entry<String, Contacts>> iterator = selectedContacts.entrySet().iterator();
                while (iterator.hasNext()) {
                    Contacts entry = iterator.next().getValue();
                    if (entry != null) {
                        entry.setChecked(false);
                        removeCache(entry.getId());
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public void onValueChecked(OrgChoseValue value) {
        synchronized (selectedContacts){
            Contacts contact = selectedContacts.remove(value.getId());
            if(contact!=null){
                removeCache(contact.getId());
                contact.setChecked(false);
            }
        }
    }

    @Override
    protected void onContactLoaded(Contacts contact) {
        synchronized (selectedContacts) {
            // If the reloaded contact's id was selected, the stored instance is replaced by this
            // new object and marked checked. Later unchecks then act on the object now being
            // shown.
            Contacts value = selectedContacts.remove(contact.getId());
            if (value != null) {
                contact.setChecked(true);
                selectedContacts.put(contact.getId(), contact);
                selectValue(contact);
            }
        }
    }
}
