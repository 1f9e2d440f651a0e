/*
 * Builds the flat item list for a tree of every company row stored for the current username, each
 * with its top-level departments and direct contacts, and pushes it into a CompanyTreeAdapter.
 * refresh cancels any earlier load and clears the count cache. After OrgSync.shouldRefreshContacts
 * emits, it queries the local tables on the io thread, sorts the companies and places the current
 * company (the SpHelper company id) before all others. Department contact counts are memoized in a
 * static map until the next refresh or clearCache call. The finished list is set on the adapter on
 * the main thread, and the view is told of completion or error.
 */
package com.valvozo.qqa.installer.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.anfang.adapter.CompanyTreeAdapter;
import com.valvozo.qqa.installer.adapter.AdapterItem;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.view.DisposableView;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.CompanyTopClick;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.sync.OrgSync;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CompanyPresenter {
    /**
     * May be null; every call on the view below checks for that first.
     */
    final DisposableView view;
    private final CompanyTopClick topClick;
    private final CompanyTreeAdapter adapter;
    private Disposable loadDisposable;
    /**
     * Keyed by department id. It is static, so a refresh in one presenter also clears counts
     * cached by any other instance.
     */
    private static final Map<String, Integer> countCache = new ConcurrentHashMap<>();

    public CompanyPresenter(DisposableView view, CompanyTreeAdapter adapter, CompanyTopClick topClick) {
        this.view = view;
        this.adapter = adapter;
        this.topClick = topClick;
    }

    /**
     * rightNow is forwarded to OrgSync.shouldRefreshContacts. The Boolean it emits is ignored and
     * only triggers the rebuild.
     */
    public final void refresh(boolean rightNow) {
        clearCache();
        // Disposing the running load stops an older, slower result from overwriting the adapter
        // after a newer one.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }

        loadDisposable = OrgSync.shouldRefreshContacts(AppApplication.getAppContext(), rightNow)
                .map(new Function<Boolean, List<AdapterItem>>() {
                    @Override
                    public List<AdapterItem> apply(Boolean aBoolean) throws Exception {
                        List<AdapterItem> items = new ArrayList<>();
                        List<AdapterItem> orderItems = new ArrayList<>();//当前机构以外的机构
                        // Final order is the topClick item, an empty-id parent item, the current
                        // company's block, and then every other company's block taken from
                        // orderItems.
                        items.add(topClick);
                        items.add(ContactsAdapter.createParentItem(""));
                        List<Company> companies = queryCompanies();
                        Log.e("CompanyPresenter", "refresh1: " + JSON.toJSONString(companies));
                        Collections.sort(companies, new Comparator<Company>() {
                            @Override
                            public int compare(Company o1, Company o2) {
                                return compareByName(o1, o2);
                            }

                            public int compareByName(Company o1, Company o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                        // Collections.sort is stable, so this Chinese-locale collator order is the
                        // one that counts. The plain String order from the first sort only decides
                        // between names the collator treats as equal.
                        Collections.sort(companies, new Comparator<Company>() {
                            @Override
                            public int compare(Company o1, Company o2) {
                                return compareByCollator(o1, o2);
                            }

                            public int compareByCollator(Company o1, Company o2) {
                                return Collator.getInstance(Locale.CHINA).compare(o1.getName(), o2.getName());
                            }
                        });
                        Log.e("CompanyPresenter", "refresh2: " + JSON.toJSONString(companies));
                        for (Company company : companies) {
                            // True for every company except the current one. Those companies are
                            // collected in orderItems, so they end up after the current company.
                            boolean itemsEmpty = SpHelper.getCompanyId().equals(company.getId()) ? false : true;
                            List<Department> departments = queryDepartments(company.getId());
                            List<Contacts> contacts = OrgSync.queryContacts(company.getId(),
                                    null,
                                    false);
                            // The company header is added only when it has at least one root
                            // department or direct contact. Its closing parent item is added
                            // either way, so an empty company contributes just that item.
                            if (departments.size() >= 1 || contacts.size() >= 1) {
                                if (itemsEmpty) {
                                    orderItems.add(company);
                                } else {
                                    items.add(company);
                                }
                            }

                            for (Department department : departments) {
                                // getContactCount caches by department id, so repeated lookups
                                // within one build hit the cache.
                                department.setCount(getContactCount(company.getId(), department));
                                department.setCompanyName(company.getName());
                                if (itemsEmpty) {
                                    orderItems.add(department);
                                } else {
                                    items.add(department);
                                }
                            }

                            if (itemsEmpty) {
                                orderItems.addAll(contacts);
                                //每家机构结束后添加一个parentItem用来区分机构
                                orderItems.add(ContactsAdapter.createParentItem(company.getId()));
                            } else {
                                items.addAll(contacts);
                                //每家机构结束后添加一个parentItem用来区分机构
                                items.add(ContactsAdapter.createParentItem(company.getId()));
                            }
                        }
                        items.addAll(orderItems);
                        return items;
                    }
                }).map(new Function<List<AdapterItem>, List<AdapterItem>>() {
                    @Override
                    public List<AdapterItem> apply(List<AdapterItem> list) throws Exception {
                        // The adapter's replaceItems runs on the io thread, and its return value,
                        // not the list built above, is what setItems receives.
                        return adapter.replaceItems(list);
                    }
                }).subscribeOn(Schedulers.io())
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

        // Registered with the view so the view can dispose it. Without a view, the subscription is
        // cancelled only by the next refresh.
        if (view != null) {
            view.addDisposable(loadDisposable);
        }
    }

    /**
     * Each row map is serialized to JSON and parsed into Company objects, so column names must
     * match Company's properties. The SQL ordering is superseded by the two sorts in refresh.
     */
    private List<Company> queryCompanies() {
        String where1;
        where1 = "select id, name,creator from company where username=? ";
        String order = "ORDER BY name DESC ";
        where1 += order;

        List<Map<String, Object>> maps = ImDao.getInstance(AppApplication.getAppContext())
                .queryMaps(where1,
                        new String[]{SpHelper.getUsername()});
        String content = JSON.toJSONString(maps);
        return JSON.parseArray(content, Company.class);
    }

    /**
     * Same row-to-object conversion, limited to the company's root departments (null or empty pid)
     * in descending id order.
     */
    private List<Department> queryDepartments(String companyId) {
        String where1;
        String[] where2;
        where1 = "select * from department where username=? AND company_id=? ";
        where1 += "AND (pid is null OR pid='') ";
        where2 = new String[]{SpHelper.getUsername(), companyId};

        String order = "ORDER BY id DESC ";
        where1 += order;

        List<Map<String, Object>> maps = ImDao.getInstance(AppApplication.getAppContext()).queryMaps(where1, where2);
        String content = JSON.toJSONString(maps);
        return JSON.parseArray(content, Department.class);
    }

    public static void clearCache() {
        synchronized (countCache) {
            countCache.clear();
        }
    }

    /**
     * If OrgSync throws, the count is reported as 0 and not cached, so the next call retries it.
     */
    private int getContactCount(String companyId, Department department) {
        Integer cacheCount = countCache.get(department.getId());
        if (cacheCount != null) {
            return cacheCount;
        } else {
            Integer count;
            try {
                count = OrgSync.countContactsInDepartment(companyId, department);
                countCache.put(department.getId(), count);
            } catch (Exception e) {
                count = 0;
            }

            return count;
        }
    }
}
