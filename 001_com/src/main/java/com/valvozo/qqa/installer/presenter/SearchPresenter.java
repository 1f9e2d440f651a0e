/*
 * Searches the local database for companies, departments and contacts of the logged-in user and
 * feeds the combined result to a ContactsAdapter. search starts from the
 * OrgSync.shouldRefreshContacts observable. On the io scheduler it runs ImDao LIKE queries and
 * turns row maps into model objects through a fastjson round trip. It then joins the groups with
 * blank parent items. On the main thread the adapter is filled and the PageView is switched
 * between content and empty states. A non-empty companyId narrows departments and contacts to that
 * company and hides the company group; the hide flags, excludeSelf and excludedPhones decide what
 * is kept.
 */
package com.valvozo.qqa.installer.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.qqa.installer.adapter.AdapterItem;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.view.PageView;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.sync.OrgSync;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchPresenter {
    /**
     * When true, the contacts query drops the row whose phone equals the username, since contacts
     * are matched to the user by phone.
     */
    private final boolean excludeSelf;
    /**
     * Checked with String.contains, so any contact phone found inside this string is filtered out.
     * Null or empty keeps every contact.
     */
    private String excludedPhones;
    /**
     * Null or empty means a search across all companies; otherwise departments and contacts are
     * limited to this company id.
     */
    private String companyId;
    /**
     * Unboxed inside search, so it must be non-null or the mapping throws NullPointerException and
     * the view shows a load error.
     */
    private Boolean hideContacts;
    /**
     * Also unboxed in search, so null is not allowed. When true, both companies and departments
     * are skipped.
     */
    private final Boolean hideOrganizations;
    private final ContactsAdapter adapter;
    private final PageView view;

    public SearchPresenter(PageView page, ContactsAdapter adapter, boolean excludeSelf, String excludedPhones, String companyId, Boolean hideContacts, Boolean hideOrganizations) {
        this.view = page;
        this.adapter = adapter;
        this.excludeSelf = excludeSelf;
        this.excludedPhones = excludedPhones;
        this.companyId = companyId;
        this.hideContacts = hideContacts;
        this.hideOrganizations = hideOrganizations;
    }

    private List<Company> searchCompanies(String key) {
        ImDao dao = ImDao.getInstance(AppApplication.getAppContext());
        String sql = "select * from company where username=? AND name like ? ORDER BY name DESC";
        // The key is wrapped in % for a substring match, so % or _ typed by the user act as SQL
        // wildcards.
        List<Map<String, Object>> companies = dao.queryMaps(sql, new String[]{SpHelper.getUsername(), "%" + key + "%"});
        // fastjson round trip: rows are serialized to JSON and parsed back, so column names map
        // onto Company properties by name.
        return JSON.parseArray(JSON.toJSONString(companies), Company.class);
    }

    private List<Department> searchDepartments(String key) {
        String sql;
        ImDao dao = ImDao.getInstance(AppApplication.getAppContext());
        List<Map<String, Object>> departments;

        if (TextUtils.isEmpty(companyId)) {
            // The left join keeps departments without a matching company (companyName null).
            // Matching on username as well stops company rows of other accounts from being joined.
            sql = "select d.*,c.name as companyName from department d left join company c on d.company_id=c.id AND d.username=c.username where d.username=? AND d.name like ? ORDER BY pid DESC,id DESC ";
            departments = dao.queryMaps(sql, new String[]{SpHelper.getUsername(), "%" + key + "%"});
        } else {
            sql = "select d.*,c.name as companyName from department d left join company c on d.company_id=c.id AND d.username=c.username where d.username=? AND d.company_id=? AND d.name like ? ORDER BY pid DESC,id DESC ";
            departments = dao.queryMaps(sql, new String[]{SpHelper.getUsername(), companyId, "%" + key + "%"});
        }
        return JSON.parseArray(JSON.toJSONString(departments), Department.class);
    }

    /**
     * Builds the WHERE clause and the bind list in step: each placeholder added to sql has one
     * matching paras entry in the same order, so the two branches must keep them aligned.
     */
    private List<Contacts> searchContacts(String key) {
        ImDao dao = ImDao.getInstance(AppApplication.getAppContext());
        String sql;
        List<Map<String, Object>> contacts;
        String username = SpHelper.getUsername();
        List<String> paras = new ArrayList<>();
        if (TextUtils.isEmpty(companyId)) {
            sql = "select *  from contacts where username=? AND (name like ? OR phone like ?) ";
            paras.add(username);
            paras.add("%" + key + "%");
            paras.add("%" + key + "%");
        } else {
            sql = "select * from contacts where username=? AND company_id=? AND (name like ? OR phone like ?) ";
            paras.add(username);
            paras.add(companyId);
            paras.add("%" + key + "%");
            paras.add("%" + key + "%");
        }
        if (excludeSelf) {
            // Appended before GROUP BY because filter conditions must come before grouping in SQL.
            sql += "AND phone!=? ";
            paras.add(username);
        }
        // GROUP BY phone collapses rows of the same person, for example one contact listed in two
        // departments, into one result.
        sql += "GROUP BY phone ORDER BY position ASC ,phone ASC ";
        contacts = dao.queryMaps(sql, paras.toArray(new String[0]));
        List<Contacts> contactsList = JSON.parseArray(JSON.toJSONString(contacts), Contacts.class);
        // Role flags are set only inside a company and only for a non-empty result. For example,
        // with username and founder both "u1", every contact gets itemFounderOrLogin true, while
        // founderOrLogin and self are true only for phone "u1".
        if (contactsList != null && contactsList.size() >= 1 && !TextUtils.isEmpty(companyId)) {
            String founder = dao.getCompanyCreator(companyId);
            for (Contacts contact : contactsList) {
                contact.setFounderOrLogin(founder.equals(contact.getPhone()) || username.equals(contact.getPhone()));
                contact.setItemFounderOrLogin(founder.equals(username) || username.equals(contact.getPhone()));
                contact.setSelf(username.equals(contact.getPhone()));
            }
        }
        return contactsList;
    }

    /**
     * The lock on this makes concurrent calls clear old disposables and register the new one in
     * turn.
     */
    public final void search(final String key) {
        synchronized (this) {
            // Clears the view's previous subscriptions before a new query starts.
            if (view != null) view.clearDisposables();
            Disposable disposable = OrgSync.shouldRefreshContacts(AppApplication.getAppContext(), false)
                    .map(new Function<Boolean, List<AdapterItem>>() {
                        @Override
                        public List<AdapterItem> apply(Boolean needSync) throws Exception {
                            List<AdapterItem> itemList = new ArrayList<>();

                            if (!hideOrganizations) {
                                // The company group appears only in a search across all companies.
                                if (TextUtils.isEmpty(companyId)) {
                                    List<Company> companyList = searchCompanies(key);
                                    if (companyList != null && companyList.size() >= 1)
                                        itemList.addAll(companyList);
                                }

                                List<Department> departmentList = searchDepartments(key);
                                if (departmentList != null && departmentList.size() >= 1) {
                                    // A blank parent item is added only when an earlier group
                                    // exists, so there is never a leading divider. For example, 0
                                    // companies, 2 departments and 3 contacts give [d, d, divider,
                                    // c, c, c].
                                    if (itemList.size() >= 1) {
                                        itemList.add(ContactsAdapter.createParentItem(""));
                                    }
                                    itemList.addAll(departmentList);
                                }
                            }

                            if (!hideContacts) {
                                List<Contacts> contactsList = searchContacts(key);
                                if (contactsList != null && contactsList.size() >= 1) {
                                    if (itemList.size() >= 1) {
                                        itemList.add(ContactsAdapter.createParentItem(""));
                                    }
                                    // The filter runs after the divider is added, so if every
                                    // contact is excluded a trailing divider can remain.
                                    if (TextUtils.isEmpty(excludedPhones)) {
                                        itemList.addAll(contactsList);
                                    } else {
                                        for (Contacts contacts : contactsList) {
                                            if (!excludedPhones.contains(contacts.getPhone()))
                                                itemList.add(contacts);
                                        }
                                    }
                                }
                            }

                            return itemList;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AdapterItem>>() {
                        @Override
                        public void accept(List<AdapterItem> itemList) throws Exception {
                            // The adapter always gets the new list, even when it is empty, so old
                            // results do not linger.
                            adapter.setItems(itemList);
                            if (view != null) {
                                if (itemList.size() >= 1) {
                                    view.showContent();
                                } else {
                                    view.showEmpty();
                                }
                                view.finishLoading();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // Errors only print and show the load error; the adapter keeps its
                            // previous items.
                            if (view != null) view.showLoadError();
                        }
                    });
            // Registered with the view so a later search, via clearDisposables, can cancel this
            // one.
            if (view != null) view.addDisposable(disposable);
        }
    }
}
