/*
 * Shows one level of a company's department tree in a ContactsAdapter: the child departments of
 * the open department, then its direct contacts. loadChildren cancels any running load and waits
 * for OrgSync.shouldRefreshContacts. On the io thread it then queries the local department table
 * and OrgSync contacts and sets each department's cached contact count and child flag; the list
 * goes to the adapter on the main thread. currentParentId remembers the open level so refresh can
 * reload it, and "-1", null or empty mean the company root. Subclasses adjust the list through the
 * empty on* hooks, shouldShowDepartment and isContactsEnabled.
 */
package com.valvozo.qqa.installer.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.adapter.AdapterItem;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.view.DisposableView;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.sync.OrgSync;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrgTreePresenter {
    protected final ContactsAdapter adapter;
    protected final DisposableView view;
    private final String userId;
    private final String companyId;
    /**
     * Written on the io thread during a load and read through getContactCount, hence volatile. It
     * holds the number of direct contacts of the last loaded level.
     */
    private volatile int contactCount;
    private Disposable loadDisposable;
    private String currentParentId;
    /**
     * Keyed by department id and static, so every instance shares it.
     */
    private static final Map<String, Integer> departmentCountCache = new ConcurrentHashMap<>();

    public OrgTreePresenter(DisposableView view, ContactsAdapter adapter, String companyId, String userId) {
        this.view = view;
        this.adapter = adapter;
        this.companyId = companyId;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setLoading(boolean loading) {
        adapter.setSelectable(loading);
    }

    public void setLoadingWithCache(boolean loading, boolean needCompanyName) {
        if (adapter != null)
            adapter.setSelectMode(loading, needCompanyName);
    }

    public final boolean hasItems() {
        return adapter != null && adapter.isSelectAll();
    }

    public final List<AdapterItem> getItems() {
        return adapter != null
                ? adapter.getItems()
                : null;
    }

    /**
     * Returns null when there is no adapter. Otherwise it returns a new list of the adapter's
     * Contacts items whose checked flag is set; other item kinds are skipped.
     */
    public final List<Contacts> getCheckedContacts() {
        List<AdapterItem> items = getItems();
        if (items != null) {
            List<Contacts> contacts = new ArrayList<>();
            for (AdapterItem item : items) {
                if (item instanceof Contacts) {
                    Contacts contact = (Contacts) item;
                    if (contact.isChecked()) {
                        contacts.add(contact);
                    }
                }
            }

            return contacts;
        }

        return null;
    }

    public final Contacts findContact(String id) {
        return adapter == null ? null : adapter.findContactsById(id);
    }

    public final void setItems(Collection<? extends AdapterItem> items) {
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /**
     * A null or empty parentId selects root departments, whose pid is null or empty; any other
     * value selects only the direct children of parentId. Rows are limited to the current username
     * and this company, ordered by descending id, and converted to Department objects through a
     * fastjson round trip.
     */
    List<Department> loadDepartments(String parentId) {
        String where1;
        String[] where2;
        if (TextUtils.isEmpty(parentId)) {
            where1 = "select * from department where username=? AND company_id=? ";
            where1 += "AND (pid is null OR pid='') ";
            where2 = new String[]{SpHelper.getUsername(), companyId};
        } else {
            where1 = "select * from department where username=? AND company_id=? ";
            where1 += "AND pid=? ";
            where2 = new String[]{SpHelper.getUsername(), companyId, parentId};
        }

        String order = "ORDER BY id DESC ";
        where1 += order;

        List<Map<String, Object>> maps = ImDao.getInstance(AppApplication.getAppContext()).queryMaps(where1, where2);
        String content = JSON.toJSONString(maps);
        return JSON.parseArray(content, Department.class);
    }

    /**
     * isContactsEnabled is passed as the third argument to OrgSync.queryContacts. Each returned
     * contact goes through onContactLoaded before the list is returned; a null or empty result
     * skips the hook.
     */
    protected List<Contacts> loadContacts(String parentId) {
        List<Contacts> contacts = OrgSync.queryContacts(companyId,
                parentId,
                isContactsEnabled());

        if (contacts != null && contacts.size() >= 1) {
            for (Contacts c : contacts) {
                onContactLoaded(c);
            }
        }

        return contacts;
    }

    void updateHasChild(Department department) {
        department.setHasChild(OrgSync.hasSubDepartments(companyId, department));
    }

    boolean isContactsEnabled() {
        return false;
    }

    public void openDepartment(Department department) {
        // A root-level department gets pid "-1" written into the object itself. The load below
        // uses the department's id, and a null department loads the root.
        if(department!=null && TextUtils.isEmpty(department.getPid())){
            department.setPid("-1");
        }
        if (department == null) {
            loadChildren(null, false);
        } else {
            loadChildren(department.getId(), false);
        }
    }

    public final int getContactCount() {
        return contactCount;
    }

    protected synchronized void loadChildren(final String parentId, boolean force) {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }

        // "-1" is treated like null, so both mean the root level. The io task reads this field
        // rather than the parameter, and refresh reuses it.
        this.currentParentId = "-1".equals(parentId) ? null : parentId;
        loadDisposable = OrgSync.shouldRefreshContacts(AppApplication.getAppContext(), force)
                .map(new Function<Boolean, List<AdapterItem>>() {
                    @Override
                    public List<AdapterItem> apply(Boolean aBoolean) throws Exception {
                        List<Department> departments = loadDepartments(currentParentId);
                        List<Contacts> contacts = loadContacts(currentParentId);

                        List<AdapterItem> items = new ArrayList<>();
                        onBeforeItems(items);
                        // Each department is counted, and the count cached, before
                        // shouldShowDepartment can drop it. The separator parent item is added
                        // whenever any department was loaded, even if all of them were hidden.
                        if (departments != null && departments.size() >= 1) {
                            for (Department department : departments) {
                                department.setCount(countContacts(department));

                                if (!shouldShowDepartment(department)) {
                                    continue;
                                }
                                updateHasChild(department);
                                onDepartmentLoaded(department);
                                items.add(department);
                            }

                            items.add(ContactsAdapter.createParentItem(""));
                        }

                        if (contacts != null && contacts.size() >= 1) {
                            items.addAll(contacts);
                            contactCount = contacts.size();
                        } else {
                            contactCount = 0;
                        }

                        // The hook sees the finished list and can change it before it reaches the
                        // adapter.
                        onListLoaded(items);
                        return items;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AdapterItem>>() {
                    @Override
                    public void accept(List<AdapterItem> items) throws Exception {
                        adapter.setItems(items);
                        if (view != null) {
                            view.onLoadComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.onLoadError();
                        }
                    }
                });

        if (view != null) {
            view.addDisposable(loadDisposable);
        }
    }

    /**
     * Inside a department, only the open department's own count entry is dropped; at the root, the
     * whole shared cache is cleared. The same level is then reloaded with rightNow passed as the
     * force flag.
     */
    public final void refresh(boolean rightNow) {
        synchronized (departmentCountCache) {
            if (!TextUtils.isEmpty(currentParentId) && !"-1".equals(currentParentId)) {
                removeCache(currentParentId);
            } else {
                clearCache();
            }
        }
        loadChildren(currentParentId, rightNow);
    }

    public static void clearCache() {
        synchronized (departmentCountCache) {
            departmentCountCache.clear();
        }
    }

    private static void removeCache(String deptId) {
        synchronized (departmentCountCache) {
            departmentCountCache.remove(deptId);
        }
    }

    /**
     * On a cache miss OrgSync is asked and the answer is stored. A thrown exception yields 0
     * without caching, so a later call tries again.
     */
    protected int countContacts(Department department) {
        Integer cacheValue = departmentCountCache.get(department.getId());
        if (cacheValue != null) {
            return cacheValue;
        } else {
            Integer value;
            try {
                value = OrgSync.countContactsInDepartment(companyId, department);
                departmentCountCache.put(department.getId(), value);
            } catch (Exception e) {
                value = 0;
            }
            return value;
        }
    }

    /**
     * Called for each department that passes shouldShowDepartment, after its count and child flag
     * are set.
     */
    protected void onDepartmentLoaded(Department department) {

    }

    protected void onContactLoaded(Contacts contact) {

    }

    /**
     * Called with the still-empty list, so anything added here appears before the departments.
     */
    protected void onBeforeItems(List<AdapterItem> items) {

    }

    protected void onListLoaded(List<AdapterItem> items) {

    }

    /**
     * The default shows every department; returning false skips a department after it has been
     * counted.
     */
    boolean shouldShowDepartment(Department department){
        return true;
    }

    public boolean matchesFilter(String character, String word) {
        return false;
    }
}
