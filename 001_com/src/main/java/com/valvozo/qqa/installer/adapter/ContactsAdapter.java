/*
 * Drives a RecyclerView of contact rows whose layout is picked from each item's getType() and
 * whose views are filled through data binding. Every row is bound to the same SelectionState, so
 * flags changed there and announced with notifyPropertyChanged reach rows already on screen
 * without a full rebind. SelectionState also acts as the row listener and passes each callback on
 * to the caller's listener when one is set. setItems replaces the whole list and redraws;
 * setSelectMode and findContactsById scan that same list.
 */
package com.valvozo.qqa.installer.adapter;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvozo.im.models.ImTopicBean;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.holder.DataBindingHolder;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {

    /**
     * Every holder comes from createHolder, whose declared return type is DataBindingHolder, so
     * this cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DataBindingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Callbacks for taps, selections and check changes on company, department, contact and topic
     * rows; SelectionState implements all of them by forwarding.
     */
    public interface ContactsListener{
        void onContactsClicked(Contacts contacts);
        void onDepartmentClicked(Department department);
        void onCompanyClicked(Company company);
        void onContactsSelected(Contacts contacts);
        void onDepartmentSelected(Department department);
        void onCompanySelected(Company company);
        void onContactsChecked(Contacts contacts, boolean checked);
        void onDepartmentChecked(Department department, boolean checked);
        void onTopicChecked(ImTopicBean imTopicBean, boolean checked);
    }

    /**
     * Rows in display order; the index here is the adapter position used by getItem,
     * getItemViewType and bindViewHolder.
     */
    protected final List<AdapterItem> items = new ArrayList<>();
    /**
     * One instance is shared by every bound row, and it is also the lock held by setSelectable and
     * setSelectMode.
     */
    protected final SelectionState state = new SelectionState();

    /**
     * Observable flags read by the row layouts, plus a ContactsListener whose methods forward to
     * listener and do nothing when it is null, so bound rows can call it without a null check.
     */
    public static class SelectionState extends BaseObservable implements ContactsListener{
        /**
         * Public and also bound directly into each row by bindViewHolder, so it may reach the
         * layout as null.
         */
        public ContactsListener listener;
        @Bindable
        public boolean getEditable() {
            return editable;
        }

        /**
         * Notifies only on a real change, so repeating the current value causes no rebinding;
         * setSelectAll and setShowTop follow the same rule.
         */
        public void setEditable(boolean editable) {
            if(this.editable != editable){
                this.editable = editable;
                // data-binding id of "editable"
                notifyPropertyChanged(7);
            }
        }

        /**
         * Seeded by the constructor from its multiSelect argument, so it is true for any
         * multi-select adapter even when the multiSelect flag below ends up false.
         */
        private boolean checked = false;

        @Bindable
        public boolean getChecked() {
            return checked;
        }

        public void setChecked2(boolean checked) {
            this.checked = checked;
        }
        private boolean selectAll = false;
        /**
         * True only when both multiSelect and fullMultiSelection were passed as true to the
         * constructor.
         */
        private boolean multiSelect = false;
        private boolean selectable = true;
        private boolean editable = false;
        private boolean showTop = false;

        @Bindable
        public boolean getSelectAll() {
            return selectAll;
        }

        public void setSelectAll(boolean selectAll) {
            if(this.selectAll != selectAll){
                this.selectAll = selectAll;
                // data-binding id of "selectAll"
                notifyPropertyChanged(6);
            }
        }

        public ContactsListener getListener() {
            return listener;
        }

        public void setListener(ContactsListener listener) {
            this.listener = listener;
        }

        @Bindable
        public boolean getMultiSelect() {
            return multiSelect;
        }

        public void setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
        }

        /**
         * Unlike the other notifying setters, this one notifies even when the value does not
         * change.
         */
        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
            // data-binding id of "selectable"
            notifyPropertyChanged(17);
        }
        @Bindable
        public boolean getShowTop() {
            return showTop;
        }

        public void setShowTop(boolean showTop) {
            if(this.showTop != showTop){
                this.showTop = showTop;
                // data-binding id of "showTop"
                notifyPropertyChanged(32);
            }
        }

        @Override
        public void onContactsClicked(Contacts contacts) {
            if(listener != null)listener.onContactsClicked(contacts);
        }

        @Override
        public void onDepartmentClicked(Department department) {
            if(listener != null)listener.onDepartmentClicked(department);
        }

        @Override
        public void onCompanyClicked(Company company) {
            if(listener != null)listener.onCompanyClicked(company);
        }

        @Override
        public void onContactsSelected(Contacts contacts) {
            if(listener != null)listener.onContactsSelected(contacts);
        }

        @Override
        public void onDepartmentSelected(Department department) {
            if(listener != null)listener.onDepartmentSelected(department);
        }

        @Override
        public void onCompanySelected(Company company) {
            if(listener != null)listener.onCompanySelected(company);
        }

        @Override
        public void onContactsChecked(Contacts contacts, boolean checked) {
            if(listener != null)listener.onContactsChecked(contacts, checked);
        }

        @Override
        public void onDepartmentChecked(Department department, boolean checked) {
            if(listener != null)listener.onDepartmentChecked(department, checked);
        }

        @Override
        public void onTopicChecked(ImTopicBean imTopicBean, boolean checked) {
            if(listener != null)listener.onTopicChecked(imTopicBean, checked);
        }
    }

    /**
     * The shorter constructors pass false for each trailing flag they omit, fullMultiSelection and
     * then showTop.
     */
    public ContactsAdapter(ContactsListener listener, boolean multiSelect, boolean selectAll) {
        this(listener, multiSelect, selectAll, false);
    }

    public ContactsAdapter(ContactsListener listener, boolean multiSelect, boolean selectAll, boolean fullMultiSelection) {
        this(listener, multiSelect, selectAll, fullMultiSelection, false);
    }

    /**
     * Example: (listener, true, false, false, false) leaves checked true, selectAll false,
     * multiSelect false and showTop false, because multiSelect is stored as multiSelect &&
     * fullMultiSelection.
     */
    public ContactsAdapter(ContactsListener listener, boolean multiSelect, boolean selectAll, boolean fullMultiSelection, boolean showTop) {
        state.setChecked2(multiSelect);
        state.setSelectAll(selectAll);
        state.setListener(listener);
        state.setMultiSelect(multiSelect && fullMultiSelection);
        state.setShowTop(showTop);
    }

    /**
     * Holds the state lock, the same one setSelectMode takes, so the two updates do not
     * interleave.
     */
    public void setSelectable(boolean selectable){
        synchronized(state){
            state.setSelectable(selectable);
        }
    }

    /**
     * Clears the checked mark on every Contacts row, then sets selectAll and editable and always
     * sets showTop to the inverse of selectAll. It issues no adapter-level notification; rows pick
     * up the flags through the state's property notifications.
     */
    public final void setSelectMode(boolean selectAll, boolean editable){
        synchronized(state){
            // Only Contacts items are unchecked; department, company and parent rows are left as
            // they are.
            for(AdapterItem obj: items){
                if(obj instanceof Contacts)((Contacts) obj).setChecked(false);
            }
            state.setSelectAll(selectAll);
            state.setEditable(editable);
            state.setShowTop(!selectAll);
        }
    }

    public final boolean isSelectAll(){
        return state.getSelectAll();
    }

    /**
     * Maps the value from getItemViewType to a layout: 6 to view_item_company_top_click, 5 to
     * view_item_company, 1 to view_item_department, 4 to view_item_group, 2 to view_item_contacts.
     * Any other value, including the 0 reported by a ParentItem or by an out-of-range position,
     * gets view_item_space.
     */
    public DataBindingHolder createHolder(ViewGroup parent, int viewType) {
        DataBindingHolder holder;
        switch(viewType){
            case 6:
                holder = DataBindingHolder.create(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.view_item_company_top_click, parent, false));
                break;
            case 5:
                holder = DataBindingHolder.create(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.view_item_company, parent, false));
                break;
            case 1:
                holder = DataBindingHolder.create(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.view_item_department, parent, false));
                break;
            case 4:
                holder = DataBindingHolder.create(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.view_item_group, parent, false));
                break;
            case 2:
                holder = DataBindingHolder.create(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.view_item_contacts, parent, false));
                break;
            default:
                // The space layout is inflated as a plain view through createFromView, not through
                // DataBindingUtil like the other types.
                holder = DataBindingHolder.createFromView(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_space, parent, false));
                break;
        }
        return holder;
    }

    /**
     * The item is null when the position is out of range. executeBindings applies the new values
     * at once, so a recycled row is not drawn with the previous row's data.
     */
    public void bindViewHolder(DataBindingHolder holder, int position) {
        // data-binding variable ids: position, state, listener, item
        holder.setVariable(38, position);
        holder.setVariable(40, state);
        holder.setVariable(10, state.listener);
        holder.setVariable(25, getItem(position));
        holder.executeBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position){
        AdapterItem item = getItem(position);
        // An out-of-range position yields 0, the same type a ParentItem reports, and so the space
        // layout.
        return item != null ? item.getType() : 0;
    }

    /**
     * Replaces every row and redraws the whole list; null or an empty collection leaves the
     * adapter empty.
     */
    public void setItems(Collection<? extends AdapterItem> newItems){
            replaceItems(newItems);
            notifyDataSetChanged();
    }

    private void replaceItems(Collection<? extends AdapterItem> items){
        this.items.clear();
        if(items != null && items.size() >= 1){
            this.items.addAll(items);
        }
    }

    /**
     * Returns the backing list itself, so edits made through it raise no notification and the
     * caller must notify the adapter.
     */
    public List<AdapterItem> getItems(){
        return items;
    }

    /**
     * Returns null instead of throwing for a negative position or one past the end.
     */
    public AdapterItem getItem(int position){
        return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    /**
     * The returned row carries only the parent key and reports type 0, so it is drawn with the
     * space layout.
     */
    public static AdapterItem createParentItem(String parent){
        return new ParentItem(parent);
    }

    static class ParentItem implements AdapterItem{
        /**
         * Stays -1 until setParentPosition is called.
         */
        private int position = -1;
        private final String parentKey;
        ParentItem(String parentKey){
            this.parentKey = parentKey;
        }

        @Override
        public String parent() {
            return parentKey;
        }

        @Override
        public void setParentPosition(int position) {
            this.position = position;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * Linear scan that returns the first Contacts whose getId() equals contactsId. A null or empty
     * id returns null without scanning, and so does no match.
     */
    public final Contacts findContactsById(String contactsId){
        if(TextUtils.isEmpty(contactsId))return null;
        for(AdapterItem obj: items){
            if(obj != null && obj instanceof Contacts && contactsId.equals(((Contacts) obj).getId())){
                return (Contacts) obj;
            }
        }
        return null;
    }
}
