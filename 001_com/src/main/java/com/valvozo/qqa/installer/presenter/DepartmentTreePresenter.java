/*
 * Drives department navigation for a contact list, with a breadcrumb adapter holding the chain
 * from a synthetic root down to the open department while the base presenter loads that
 * department's children. Opening a department by path rebuilds the whole breadcrumb from the
 * database on an io thread, then opens the deepest department found on the main thread. Popping or
 * removing a breadcrumb truncates it and reloads the children of the level that remains. A map of
 * selected contact ids lets contacts loaded later come back checked, and it is emptied when
 * loading ends.
 */
package com.valvozo.qqa.installer.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.adapter.AdapterItem;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.adapter.DepartmentTabAdapter;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.view.DisposableView;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentTreePresenter extends OrgTreePresenter {

    /**
     * May be null, in which case the breadcrumb methods return early or give null or false.
     */
    private final DepartmentTabAdapter departmentAdapter;
    /**
     * When false, loadDepartments returns null instead of asking the base class for
     * sub-departments.
     */
    private boolean treeEnabled = true;
    /**
     * Maps contact id to phone for contacts selected during the current load; only the keys are
     * read here.
     */
    private final Map<String, String> selectedPhones = new HashMap<>();

    /**
     * Builds the root breadcrumb with id "-1" and the user's name, falling back to a fixed label
     * when the name is empty.
     */
    public static Department createParentItem(String username) {
        Department department = new Department();
        department.setId("-1");
        department.setName(username);
        if (TextUtils.isEmpty(department.getName())) {
            department.setName("首页");
        }
        return department;
    }

    /** The current department as an item of its own list (so it can be chosen); a spacer at the top. */
    static AdapterItem createDepartmentItem(Department department) {
        return department == null || "-1".equals(department.getId()) ? ContactsAdapter.createParentItem("") : department;
    }

    public DepartmentTreePresenter(String username, String companyId, DisposableView view, ContactsAdapter adapter,DepartmentTabAdapter departmentAdapter) {
        super(view, adapter, username, companyId);
        this.departmentAdapter = departmentAdapter;
    }

    public void removeDepartment(int index,Department department) {
        if (departmentAdapter == null) {
            return;
        }
        departmentAdapter.truncateTo(index);
        // The breadcrumb is cut back at index before the children of the kept department are
        // reloaded.
        loadChildren(department.getId(),false);
    }

    public final Department popDepartment() {
        if (departmentAdapter == null) {
            return null;
        }
        // Needs at least the root plus one level: with root, A, B the index is 1, so A is reopened
        // and returned; with only the root the result is null.
        boolean hasUp = departmentAdapter.getItemCount() >= 2;
        if (hasUp) {
            int index = departmentAdapter.getItemCount() - 2;
            Department department = departmentAdapter.getDepartment(index);
            removeDepartment(index, department);
            return department;
        }
        return null;
    }

    @Override
    public void openDepartment(final Department department) {
        String path = null;
        if (department != null) {
            path = department.getPath();
        }
        // Without a path, the base class opens the department directly and the breadcrumb resets
        // to the root alone.
        if (TextUtils.isEmpty(path)) {
            super.openDepartment(department);
            if (departmentAdapter != null) {
                departmentAdapter.resetTo(createParentItem(getUserId()));
            }
            return;
        }
        Observable.just(path).map(new Function<String, List<Department>>() {
            @Override
            public List<Department> apply(String s) throws Exception {
                // A trailing comma is dropped before splitting: "3,7," gives the ids 3 and 7.
                if (s.endsWith(",")) {
                    s = s.substring(0, s.length() - 1);
                }
                String[] ids = s.split(",");
                List<Department> list = new ArrayList<>();
                // The root comes first and every entry is marked active except the last, so "3,7,"
                // builds root, 3, 7 with only 7 inactive.
                Department parent = createParentItem(getUserId());
                parent.setActive(true);
                if (ids.length >= 1) {
                    list.add(parent);
                    for (String id : ids) {
                        if (TextUtils.isEmpty(id)) {
                            continue;
                        }
                        Department department = queryDepartment(id);
                        // Ids that yield no department are skipped, so the breadcrumb holds only
                        // departments that were found.
                        if (department != null) {
                            department.setActive(true);
                            list.add(department);
                        }
                    }
                }
                if (list.size() >= 1) {
                    list.get(list.size() - 1).setActive(false);
                }
                return list;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Department>>() {
                    @Override
                    public void accept(List<Department> departments) throws Exception {
                        if (departmentAdapter != null) {
                            departmentAdapter.setDepartments(departments);
                        }
                        // Only when at least one department besides the root was found is the
                        // deepest one opened, through the base class so that this override is
                        // bypassed.
                        if (departments.size() >= 2) {
                            Department current = departments.get(departments.size() - 1);
                            DepartmentTreePresenter.super.openDepartment(current);
                        }
                    }
                });
    }

    private Department queryDepartment(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Limited to the logged-in user and company; the row map becomes a Department through a
        // JSON round trip.
        Map<String,Object> map=ImDao.getInstance(AppApplication.getAppContext()).queryRow("select * from department where id=? AND username=? AND company_id=? ",new String[]{
                id, SpHelper.getUsername(),getCompanyId()
        });
        return JSON.parseObject(JSON.toJSONString(map),Department.class);
    }

    public void setTreeEnabled(boolean treeEnabled) {
        this.treeEnabled = treeEnabled;
    }

    @Override
    protected List<Department> loadDepartments(String parentDepartmentId) {
        return treeEnabled ? super.loadDepartments(parentDepartmentId) : null;
    }

    @Override
    public final boolean matchesFilter(String searchDepartmentName, String departmentName) {
        // The result comes from renameDepartment on the breadcrumb adapter, or is false when there
        // is no adapter.
        return departmentAdapter != null && departmentAdapter.renameDepartment(searchDepartmentName, departmentName);
    }

    public final Department getCurrentDepartment() {
        return departmentAdapter != null ? departmentAdapter.getCurrentDepartment() : null;
    }

    @Override
    public void setLoadingWithCache(boolean loading, boolean showCache) {
        super.setLoadingWithCache(loading, showCache);
        // The selection map lasts only until loading ends.
        if (!loading) {
            selectedPhones.clear();
        }
    }

    @Override
    protected void onContactLoaded(Contacts contacts) {
        // Only sets the check flag; contacts whose id is not in the map are left unchanged.
        if (hasItems()) {
            if (contacts != null) {
                if (!TextUtils.isEmpty(contacts.getId())) {
                    if (selectedPhones.containsKey(contacts.getId())) {
                        contacts.setChecked(true);
                    }
                }
            }
        }
    }

    public final void setContactSelected(Contacts contacts, boolean selected) {
        // Calls are ignored while hasItems() is false, and the map is locked during the update.
        if (hasItems()) {
            synchronized (selectedPhones) {
                if (contacts == null) {
                    return;
                }
                if (selected) {
                    selectedPhones.put(contacts.getId(), contacts.getPhone());
                } else {
                    selectedPhones.remove(contacts.getId());
                }
            }
        }
    }
}
