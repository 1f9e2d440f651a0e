/*
 * Shows a path of departments as tabs, where the list behaves like a stack whose last element is
 * the current department. pushDepartment appends, truncateTo cuts the path back to a given
 * position, and resetTo and setDepartments replace it. pushDepartment marks the tab it covers
 * active and the new last one inactive, and truncateTo marks whatever is left last inactive. Each
 * row is bound through data binding with its position, the DepartmentSelectListener and its
 * department.
 */
package com.valvozo.qqa.installer.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.holder.DataBindingHolder;
import com.valvozo.qqa.installer.model.Department;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DepartmentTabAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DataBindingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Ordered path; the entry at getItemCount() - 1 is the current department.
     */
    private List<Department> departments = new ArrayList<>();
    private final DepartmentSelectListener listener;


    /**
     * Read only by setDepartments, to scroll to the last tab; it may be null.
     */
    private RecyclerView recyclerView;

    public DepartmentTabAdapter(RecyclerView recyclerView,
            DepartmentSelectListener listener) {
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    public DataBindingHolder createHolder(ViewGroup parent, int viewType) {
        return DataBindingHolder.create(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_item_department_tab, parent, false));
    }

    public void bindViewHolder(DataBindingHolder holder, int position) {
        // data-binding variable ids: position, listener, item
        holder.setVariable(38, position);
        holder.setVariable(10, listener);
        holder.setVariable(25, getDepartment(position));
        holder.executeBindings();
    }

    /**
     * A null department is ignored. No change notification is raised here; resetTo notifies after
     * calling it, and other callers must notify too.
     */
    public final void pushDepartment(Department dep){
        synchronized(this){
            if(dep != null){
                if(getItemCount() >= 1){
                    departments.get(getItemCount() - 1).setActive(true);
                }
                dep.setActive(false);
                departments.add(dep);
            }
        }
    }

    /**
     * Keeps indices 0..pos and drops the rest. Example: with five tabs and pos 1, end is 4 and the
     * loop runs for pos 2, 3 and 4, removing the current last tab each time and leaving two tabs.
     * A pos at or past the last index removes nothing, and pos -1 empties the list.
     */
    public final void truncateTo(int pos){
        synchronized(this){
            int end = getItemCount() - 1;
            while(++pos <= end)removeLast();
            Department last = getLastDepartment();
            if(last != null) last.setActive(false);
            notifyDataSetChanged();
        }
    }

    private void removeLast(){
        int count = getItemCount();
        if(count >= 1)departments.remove(count -1);
    }

    private Department getLastDepartment(){
        int count = getItemCount();
        return count >= 1 ? departments.get(count - 1) : null;
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    public Department getDepartment(int position) {
        return position >= 0 && position < departments.size() ? departments.get(position) : null;
    }

    /**
     * Only the current (last) department can be renamed; a null id or an id that does not match it
     * returns false. It raises no change notification.
     */
    public final boolean renameDepartment(String departmentId, String newName){
        Department department = getDepartment(getItemCount() - 1);
        if(department != null && departmentId != null && departmentId.equals(department.getId())){
            department.setName(newName);
            return true;
        }else return false;
    }

    public final Department getCurrentDepartment(){
        return getDepartment(getItemCount() - 1);
    }

    /**
     * Leaves a path of one department, or an empty one when department is null, since
     * pushDepartment ignores null.
     */
    public final void resetTo(Department department){
        departments.clear();
        pushDepartment(department);
        notifyDataSetChanged();
    }

    public interface DepartmentSelectListener {
        void onDepartmentSelected(int pos, Department department);
    }

    /**
     * Replaces the path without touching the active flags, redraws it, then scrolls so the current
     * (last) tab is visible.
     */
    public final void setDepartments(Collection<Department> departments){
        synchronized(this){
            this.departments.clear();
            if(departments != null && departments.size() >= 1)this.departments.addAll(departments);
            notifyDataSetChanged();
            if(recyclerView != null && this.departments.size() >= 1){
                recyclerView.scrollToPosition(this.departments.size() - 1);
            }
        }
     }

}
