/*
 * Base for pickers: it extends the department tree presenter with a bar of chosen values held in
 * an OrgChoseAdapter (adapter2). Subclasses react through the three abstract check callbacks and
 * change the chosen set with the select and remove helpers here. Each change notifies the adapter.
 * Additions scroll it to the end only when the adapter reports that the set changed. A null
 * adapter2 makes every helper a no-op; getSelectedValues then returns null and getSelectedCount
 * returns 0.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.im.models.ImTopicBean;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.adapter.DepartmentTabAdapter;
import com.valvozo.qqa.installer.adapter.OrgChoseAdapter;
import com.valvozo.qqa.installer.view.DisposableView;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.OrgChoseValue;

import java.util.Collection;

public abstract class SelectablePresenter extends DepartmentTreePresenter {
    private OrgChoseAdapter adapter2;

    /**
     * The super call takes its arguments in a different order (companyId, departId, view, adapter,
     * adapter1) from this constructor.
     */
    SelectablePresenter(DisposableView view, String companyId, String departId, ContactsAdapter adapter, DepartmentTabAdapter adapter1, OrgChoseAdapter adapter2) {
        super(companyId, departId, view, adapter, adapter1);
        this.adapter2 = adapter2;
    }

    protected final void selectValue(OrgChoseValue value) {
        if (value == null || adapter2 == null) return;
        // When addValue reports no change, the refresh and the scroll are both skipped.
        if (adapter2.addValue(value)) {
            adapter2.notifyDataSetChanged();
            adapter2.scrollToEnd();
        }
    }


    /** Chooses an IM group: its chip carries the topic's id, name and member faces. */
    protected final void selectTopic(ImTopicBean topic) {
        if (topic == null) return;
        OrgChoseValue value = new OrgChoseValue();
        value.setId(topic.getId());
        value.setName(topic.getName());
        value.setUrls(topic.getUrls());
        value.setType(4);
        selectValue(value);
    }

    /**
     * Package-private bulk add; a null or empty collection returns before touching the adapter.
     */
    final void selectValues(Collection<? extends OrgChoseValue> values) {
        if (adapter2 == null || values == null || values.size() < 1)
            return;
        if (adapter2.addValues(values)) {
            adapter2.notifyDataSetChanged();
            adapter2.scrollToEnd();
        }
    }


    /**
     * Notifies the adapter after removing by key, whether or not the key was present.
     */
    protected void removeCache(String key) {
        if (adapter2 != null) {
            adapter2.removeValue(key);
            adapter2.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty key sets are ignored.
     */
    void removeValues(Collection<String> keys) {
        if (keys == null || keys.size() < 1)
            return;
        if (adapter2 != null) {
            adapter2.removeValues(keys);
            adapter2.notifyDataSetChanged();
        }
    }

    public Collection<OrgChoseValue> getSelectedValues() {
        // Null here means no selection adapter, which is different from an empty selection.
        return adapter2 == null ? null : adapter2.getValues();
    }

    public int getSelectedCount() {
        return adapter2 == null ? 0 : adapter2.getCount();
    }

    public abstract void onDepartmentChecked(Department department, boolean isChecked);

    public abstract void onContactChecked(Contacts contacts, boolean isChecked);

    public abstract void onValueChecked(OrgChoseValue value);
}
