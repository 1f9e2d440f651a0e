/*
 * Tracks a contact selection made of checked contacts keyed by id and checked departments keyed by
 * path, both held in concurrent maps that the handlers lock before changing them. Checking a
 * department pulls from the local database every contact whose department path starts with that
 * department's path, and selects them. Unchecking a department removes those contacts and every
 * checked department whose path is a prefix of its path. As the base presenter loads items,
 * onContactLoaded and onDepartmentLoaded swap the stored objects for the loaded ones and restore
 * their checked flags, so later unchecks reach the items on screen. Preset ids passed to the
 * constructor are fetched in the background and checked as their rows load.
 */
package com.valvozo.qqa.installer.presenter;

import android.text.TextUtils;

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
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.OrgChoseValue;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ContactSelectPresenter2 extends SelectablePresenter {

    /**
     * Keyed by contact id; holds the objects whose checked flag is cleared when they are removed.
     */
    private final Map<String, Contacts> checkedContacts = new ConcurrentHashMap<>();
    /**
     * Keyed by department path rather than id, so prefix tests on paths can find a department's
     * ancestors and descendants.
     */
    private final Map<String, Department> checkedDepartments = new ConcurrentHashMap<>();
    private final boolean singleSelect;
    private final boolean excludeSelf;
    private String excludedPhones;
    /**
     * Ids from the constructor that are still waiting to be checked; stays null when none were
     * given, and an entry is removed once it is used or unchecked.
     */
    private Map<String, String> presetIds;
    /**
     * Department whose children are currently listed; syncDepartmentCheck reads it, and
     * openDepartment and removeDepartment set it under the same lock.
     */
    private volatile Department currentDepartment;

    public ContactSelectPresenter2(AbsOrgFragment fragment, String username, String companyId, ContactsAdapter adapter,
                                   DepartmentTabAdapter departmentTabAdapter, OrgChoseAdapter chosesAdapter, String presetCheckedIds, boolean singleSelect,
                                   boolean excludeSelf,
                                   String excludedPhones) {
        super(fragment, username, companyId, adapter, departmentTabAdapter, chosesAdapter);
        this.singleSelect = singleSelect;
        this.excludeSelf = excludeSelf;
        // presetCheckedIds is a comma-separated id list, so "a,,b" stores the keys a and b; empty
        // pieces are not stored.
        if (!TextUtils.isEmpty(presetCheckedIds)) {
            presetIds = new ConcurrentHashMap<>();
            String[] splits = presetCheckedIds.split(",");
            for (String id : splits) {
                if (!TextUtils.isEmpty(id)) {
                    presetIds.put(id, id);
                }
            }
            // The rows are fetched off the main thread, so these contacts are selected only after
            // the constructor has returned.
            loadContactsByIds(splits);
        }
        this.excludedPhones = excludedPhones;
    }

    private void loadContactsByIds(String[] ids) {
        if (ids == null || ids.length < 1) {
            return;
        }
        Observable.just(ids).map(new Function<String[], List<Contacts>>() {
            @Override
            public List<Contacts> apply(String[] strings) throws Exception {
                List<Contacts> list = new ArrayList<>();
                String username = SpHelper.getUsername();
                String companyId = getCompanyId();
                for (String id : strings) {
                    Map<String, Object> map = ImDao.getInstance(AppApplication.getAppContext())
                            .queryRow("select * from contacts where username=? AND company_id=? AND id=?", new String[]{
                                    username, companyId, id
                            });
                    // The row map is round-tripped through JSON to build a Contacts; rows that
                    // produce no object or no id are skipped.
                    Contacts contacts = JSON.parseObject(JSON.toJSONString(map), Contacts.class);
                    if (contacts != null) {
                        if (contacts.getId() != null) {
                            list.add(contacts);
                        }
                    }
                }
                return list;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Contacts>>() {
                    @Override
                    public void accept(List<Contacts> contacts) throws Exception {
                        // Back on the main thread, the contacts that were found are passed on as
                        // selected values.
                        selectValues(contacts);
                    }
                });
    }


    /**
     * 删除列表中属于departmentPath部门下面的联系人
     */
    private void removeContactsUnderPath(String departmentPath) {
        if (TextUtils.isEmpty(departmentPath)) {
            return;
        }
        synchronized (checkedContacts) {
            Iterator<Map.Entry<String, Contacts>> iterator = checkedContacts.entrySet().iterator();
            List<String> removeIds = new ArrayList<>();
            while (iterator.hasNext()) {
                Map.Entry<String, Contacts> entry = iterator.next();
                Contacts contacts = entry.getValue();
                if (contacts != null) {
                    // A textual prefix match: with departmentPath "1,2," a contact whose path is
                    // "1,2,5," is removed.
                    if (!TextUtils.isEmpty(contacts.getPath()) && contacts.getPath().startsWith(departmentPath)) {
                        iterator.remove();
                        contacts.setChecked(false);
                        removeIds.add(contacts.getId());
                    }
                }
            }
            // The removed ids are reported in one call after the loop instead of one by one.
            removeValues(removeIds);
        }
    }

    /**
     * 根据部门全路径路径departmentPath到本地数据库查询这个部门下的联系人(包括子部门的联系人)
     */
    private boolean loadContactsByPath(String departmentPath) {
        // Runs on the calling thread. The join attaches each contact's department path and id, and
        // LIKE path% also takes in sub-departments.
        String sql = "select c.*,d.path,d.id departmentId from contacts c left join department_contacts r on c.id = r.contact_id " +
                "AND c.company_id=r.company_id " +
                "left join department d on r.department_id=d.id and r.company_id=d.company_id AND c.username=d.username " +
                "where c.username=? AND c.company_id=? AND d.path like ? ";
        String[] selectArgs;
        // The fourth argument binds to the appended c.phone!=? clause, leaving out the contact
        // whose phone equals the logged-in username.
        if (excludeSelf) {
            selectArgs = new String[]{SpHelper.getUsername(), SpHelper.getCompanyId(), departmentPath + "%",SpHelper.getUsername()};
            sql += "AND c.phone!=? ";
        } else {
            selectArgs = new String[]{SpHelper.getUsername(), SpHelper.getCompanyId(), departmentPath + "%"};
        }
        sql += "ORDER BY c.position ASC ";
        List<Map<String, Object>> maps = ImDao.getInstance(AppApplication.getAppContext()).queryMaps(sql, selectArgs);
        List<Contacts> contactsList = JSON.parseArray(JSON.toJSONString(maps), Contacts.class);
        List<Contacts> filtered = new ArrayList<>();
        // In single-select mode nothing is added, so the method returns false and the caller
        // undoes the department check.
        if (!singleSelect && contactsList != null && contactsList.size() >= 1) {
            for (Contacts contacts : contactsList) {
                // Excluded ids are neither stored nor selected; every other contact is stored in
                // checkedContacts before being reported.
                if (isExcluded(contacts.getId())) {
                    continue;
                }
                checkedContacts.put(contacts.getId(), contacts);
                filtered.add(contacts);
            }
        }
        if (filtered.size() >= 1) {
            selectValues(filtered);
        }
        // True only when at least one contact was selected; onDepartmentChecked uses this to keep
        // or revert the department's check.
        return filtered.size() >= 1;
    }

    @Override
    public void onValueChecked(OrgChoseValue value) {
        // Removing the id from presetIds first stops a later onContactLoaded from checking the
        // value again.
        synchronized (checkedContacts) {
            if (presetIds != null) {
                presetIds.remove(value.getId());
            }
            Contacts contacts = checkedContacts.remove(value.getId());
            if (contacts != null) {
                // Once a contact leaves the selection, none of its ancestor departments is fully
                // chosen any more.
                removeDepartmentsUnderPath(contacts.getPath());
                removeCache(contacts.getId());
                contacts.setChecked(false);
            }
        }
    }

    @Override
    boolean isContactsEnabled() {
        return excludeSelf;
    }

    private void clearCheckedContacts() {
        // Only single-select mode empties the map, so each new check replaces the previous one; in
        // multi-select mode this does nothing.
        if (singleSelect) {
            synchronized (checkedContacts) {
                Iterator<Map.Entry<String, Contacts>> iterator = checkedContacts.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Contacts> entry = iterator.next();
                    Contacts value = entry.getValue();
                    if (value != null) {
                        value.setChecked(false);
                        removeCache(value.getId());
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public void onContactChecked(Contacts contacts, boolean checked) {
        synchronized (checkedContacts) {
            if (checked) {
                // Clearing before the put keeps at most one contact checked in single-select mode.
                clearCheckedContacts();
                checkedContacts.put(contacts.getId(), contacts);
                selectValue(contacts);
            } else {
                // Unchecking a contact that is not in the map changes nothing.
                if (checkedContacts.containsKey(contacts.getId())) {
                    checkedContacts.remove(contacts.getId());
                    removeDepartmentsUnderPath(contacts.getPath());
                    removeCache(contacts.getId());
                }
            }
        }
    }

    @Override
    public void openDepartment(Department department) {
        // Takes the presenter's own lock, the same one syncDepartmentCheck takes, while
        // currentDepartment changes.
        synchronized (this) {
            currentDepartment = department;
            super.openDepartment(department);
        }
    }

    @Override
    public void removeDepartment(int index, Department department) {
        synchronized (this) {
            // Before the breadcrumb moves, the department being left is marked checked or
            // unchecked from the state of its listed items.
            syncDepartmentCheck();
            currentDepartment = department;
            super.removeDepartment(index, currentDepartment);
        }
    }

    private void syncDepartmentCheck() {
        synchronized (this) {
            // Reads the list still on screen; a null or empty list leaves checkedDepartments
            // unchanged.
            List<AdapterItem> items = getItems();
            if (items != null && items.size() >= 1) {
                boolean allChecked = true;
                Iterator<AdapterItem> iterator = items.iterator();
                while (iterator.hasNext()) {
                    AdapterItem item = iterator.next();
                    // Items of other types are ignored; a single unchecked contact or department
                    // makes the result false.
                    if (item instanceof Contacts) {
                        if (!((Contacts) item).isChecked()) {
                            allChecked = false;
                            break;
                        }
                    } else if (item instanceof Department) {
                        if (!((Department) item).isChecked()) {
                            allChecked = false;
                            break;
                        }
                    }
                }
                if (allChecked) {
                    // currentDepartment must be non-null here whenever the list has items.
                    checkedDepartments.put(currentDepartment.getPath(), currentDepartment);
                } else {
                    checkedDepartments.remove(currentDepartment.getPath());
                }
            }
        }
    }

    @Override
    protected void onContactLoaded(Contacts contacts) {
        synchronized (checkedContacts) {
            // The stored object is swapped for the loaded one so that later setChecked calls in
            // this class reach the shown item; its enable flag is copied across.
            Contacts rs = checkedContacts.remove(contacts.getId());
            if (rs != null) {
                contacts.setChecked(true);
                contacts.setEnable(rs.isEnable());
                checkedContacts.put(contacts.getId(), contacts);
            }
            // A preset id checks its contact once and is then consumed.
            if (presetIds != null) {
                if (presetIds.containsKey(contacts.getId())) {
                    contacts.setChecked(true);
                    checkedContacts.put(contacts.getId(), contacts);
                    presetIds.remove(contacts.getId());
                }
            }
            // The enable state is finally set from the exclusion list.
            contacts.setEnable(!isExcluded(contacts.getId()));
        }
    }

    private boolean isExcluded(String id) {
        // The id is compared with each comma-separated entry after trimming: with excludedPhones
        // "7, 9" the id "9" is excluded but "09" is not.
        if (TextUtils.isEmpty(excludedPhones) || id == null) {
            return false;
        }
        for (String s : excludedPhones.split(",")) {
            if (id.equals(s.trim())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void updateHasChild(Department department) {

    }

    /**
     * 取消选择所有路径为departmentPath前缀的上级部门
     */
    private void removeDepartmentsUnderPath(String departmentPath) {
        if (TextUtils.isEmpty(departmentPath)) {
            return;
        }
        synchronized (checkedDepartments) {
            Iterator<Map.Entry<String, Department>> iterator = checkedDepartments.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Department> entry = iterator.next();
                Department value = entry.getValue();
                if (value != null) {
                    // Matches departments whose path is a prefix of departmentPath, meaning the
                    // department itself and its ancestors: "1," and "1,2," both match "1,2,5,".
                    if (departmentPath.startsWith(value.getPath())) {
                        value.setChecked(false);
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public final void onDepartmentChecked(Department department, boolean checked) {
        synchronized (checkedDepartments) {
            if (checked) {
                // An empty result (no contacts, all of them excluded, or single-select mode) rolls
                // the check back.
                if (!loadContactsByPath(department.getPath())) {
                    uncheckDelayed(department);
                } else {
                    checkedDepartments.put(department.getPath(), department);
                }
            } else {
                // Only a department recorded as checked cascades, removing its contacts and itself
                // together with its ancestors.
                if (checkedDepartments.containsKey(department.getPath())) {
                    checkedDepartments.remove(department.getPath());
                    removeContactsUnderPath(department.getPath());
                    removeDepartmentsUnderPath(department.getPath());
                }
            }
        }
    }

    private void uncheckDelayed(final Department department) {
        if (department == null) {
            return;
        }
        // The flag is reset on the main thread after 200 ms rather than inside this call.
        Observable.just(department).delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Department>() {
                    @Override
                    public void accept(Department department) throws Exception {
                        department.setChecked(false);
                    }
                });
    }

    @Override
    protected void onDepartmentLoaded(Department department) {
        synchronized (checkedDepartments) {
            // A department already checked by path keeps its check on the new object; otherwise it
            // is checked when all of its contacts are selected.
            Department rs = checkedDepartments.remove(department.getPath());
            if (rs != null) {
                department.setChecked(true);
                checkedDepartments.put(department.getPath(), department);
            } else if (allContactsChecked(department)) {
                department.setChecked(true);
                checkedDepartments.put(department.getPath(), department);
            }
        }
    }

    @Override
    protected boolean shouldShowDepartment(Department department) {
        // Departments that contain no contacts are hidden.
        return department != null && department.getCount() >= 1;
    }

    private boolean allContactsChecked(Department department) {
        if (department == null) {
            return false;
        }
        int checkedItems = 0;
        Iterator<Map.Entry<String, Contacts>> iterator = checkedContacts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Contacts> entry = iterator.next();
            Contacts contacts = entry.getValue();
            if (contacts != null) {
                if (!TextUtils.isEmpty(contacts.getPath()) && contacts.getPath().startsWith(department.getPath())) {
                    checkedItems++;
                }
            }
        }
        // Counts the checked contacts whose path starts with the department's path and compares
        // that with its count: a count of 3 with 3 such contacts gives true, and a count of 0
        // always gives true.
        return department.getCount() <= checkedItems;
    }
}
