/*
 * Keeps a local database copy of the user's companies, departments, contacts and permission flags
 * in step with the server, and answers contact and department queries from that copy.
 * syncOrganization fetches every company, deletes the user's company, department and contact rows,
 * and rebuilds them through saveContacts and saveDepartments, which rely on update-then-insert
 * helpers. It then stores the server timestamp and posts OrgEvent. Each department row carries a
 * path made of its ancestor ids, each followed by a comma, so the queries can select a whole
 * subtree with a LIKE prefix. syncDisposable keeps organisation syncs from overlapping, and the
 * refreshing flag does the same for permission syncs.
 */
package com.valvozo.qqa.installer.sync;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.service.MessageData;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.model.AddressBookData;
import com.valvozo.qqa.installer.model.AppUserList;
import com.valvozo.qqa.installer.model.AuthorityEditBean;
import com.valvozo.qqa.installer.model.AuthorityEditBeanV20;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.DepartmentData;
import com.valvozo.qqa.installer.model.ImportantNotice;
import com.valvozo.qqa.installer.model.OrgEvent;
import com.valvozo.qqa.installer.model.PermissionEvent;
import com.valvozo.qqa.installer.model.ResCompany;
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqa.installer.presenter.OrgTreePresenter;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OrgSync {
    private static final String TAG = "a";
    /**
     * Non-null and not disposed while an organisation sync is in flight; syncOrganization ignores
     * new requests during that time.
     */
    private static Disposable syncDisposable;
    /**
     * Set while a permission sync is in flight and reset when it ends, fails or cannot start.
     */
    private static final AtomicBoolean refreshing = new AtomicBoolean();

    /**
     * Unless forceRefresh is set, returns the notice cached under the current user id without a
     * network call. On a cache miss, or when forcing, it fetches the notice, writes it back to the
     * cache and emits it. It emits an error when no api service exists.
     */
    public static Observable<ImportantNotice> loadImportantNotice(boolean forceRefresh) {
        return Observable.just(forceRefresh)
                .flatMap(new Function<Boolean, ObservableSource<ImportantNotice>>() {
                    @Override
                    public ObservableSource<ImportantNotice> apply(Boolean forceRefresh) throws Exception {
                        ImportantNotice data = null;
                        if (!forceRefresh) {
                            String cache = SpHelper.getString("ImportantNotice" + SpHelper.getUserId(), "");
                            // When parsing yields null, control falls through to the network fetch
                            // below.
                            data = JSON.parseObject(cache, ImportantNotice.class);
                        }
                        if (data != null) {
                            return Observable.just(data);
                        }

                        InstallerApi api = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
                        if (api != null) {
                            return api.getImportantNotice(SpHelper.getToken())
                                    .map(new Function<ResponseData<ImportantNotice>, ImportantNotice>() {
                                        @Override
                                        public ImportantNotice apply(ResponseData<ImportantNotice> response) throws Exception {
                                            ImportantNotice data = response.getObj();
                                            SpHelper.putString("ImportantNotice" + SpHelper.getUserId(), JSON.toJSONString(data));
                                            return data;
                                        }
                                    });
                        }
                        return Observable.error(new NullPointerException("api service is null"));
                    }
                });
    }

    /**
     * The method lock only covers building the Observable; the fetch and the database writes run
     * later, when someone subscribes. The fetched user's nickname and contact details are written
     * to ImDao, and the result of updateContactDetails is stored on the user through
     * setUpdateState.
     */
    public static synchronized Observable<User> loadUser(String type, final String username) {
        if (TextUtils.isEmpty(username)) {
            return Observable.error(new NullPointerException("param username is empty"));
        } else {
            return Observable.just(username)
                .flatMap(new Function<String, ObservableSource<User>>() {
                    @Override
                    public ObservableSource<User> apply(String username) {
                        InstallerApi api = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
                        if (api != null) {
                            return api.getUserInfo(SpHelper.getToken(), type, username)
                                    .map(new Function<ResponseData<User>, User>() {
                                        @Override
                                        public User apply(ResponseData<User> res) {
                                            User user = res.getObj();
                                            if (user != null) {
                                                ImDao.getInstance(AppApplication.getAppContext()).updateMemberNickname(user.getPhone(), user.getName(), user.getFace());
                                                user.setUpdateState(ImDao.getInstance(AppApplication.getAppContext()).updateContactDetails(user.getId(), user.getCompanyId(), user.getName(), user.getFace(), user.getPhone(), user.getPosition(), user.getPositionName(), user.getIsHide()));
                                            }
                                            return user;
                                        }
                                    });
                        }

                        return Observable.error(new NullPointerException("api service is null"));
                    }
                });
        }
    }

    /**
     * refresh is true when the value ImDao gives for "appuser-<username>" is not "false", or when
     * ignoreFeedback is set. syncOrganization ends by saving "false" under the same kind of key,
     * so later calls skip the sync unless forced. The sync starts only when this Observable is
     * subscribed.
     */
    public static synchronized Observable<Boolean> shouldRefreshContacts(final Context context, final boolean ignoreFeedback) {
        return Observable.just("appuser-" + SpHelper.getUsername())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String key) {
                        boolean refresh = !"false".equals(ImDao.getInstance(context).nullToEmpty(key)) || ignoreFeedback;
                        if (refresh) {
                            syncOrganization(null);
                        }
                        return refresh;
                    }
                });
    }

    /**
     * Upserts one contact keyed by its employee id, owner username and company. An empty name
     * falls back to the contact's username, and order_no is always stored as 0. The profile update
     * afterwards receives the raw name, not the fallback.
     */
    private static void saveContact(ImDao dbHelper, String username, String companyId, AddressBookData contact) {
        String[] columns;
        columns = new String[]{
                "id",
                "name",
                "face",
                "phone",
                "position",
                "order_no",
                "username",
                "company_id",
                "position_name",
                "is_hide",
        };
        String[] where = {"id", "username", "company_id"};
        String[] check = new String[]{
                contact.getEmpId(),
                username,
                companyId
        };
        // When updateRow reports that it did not update the row, the same values are inserted
        // instead.
        if (!dbHelper.updateRow("contacts", columns, new Object[]{
                contact.getEmpId(),
                TextUtils.isEmpty(contact.getName()) ? contact.getUsername() : contact.getName(),
                contact.getFace(),
                contact.getPhone(),
                contact.getPosition(),
                0,
                username,
                companyId,
                contact.getPositionName(),
                contact.getIsHide()
        }, where, check)) {
            dbHelper.insertRow("contacts", columns, new Object[]{
                contact.getEmpId(),
                TextUtils.isEmpty(contact.getName()) ? contact.getUsername() : contact.getName(),
                contact.getFace(),
                contact.getPhone(),
                contact.getPosition(),
                0,
                username,
                companyId,
                contact.getPositionName(),
                contact.getIsHide()
            });
        }

        dbHelper.updateContactProfile(contact.getName(), contact.getFace(), contact.getPhone());
    }

    /**
     * A null list leaves the stored data untouched. Otherwise it deletes this user's contacts for
     * the company and every department link of the company, then writes each contact again.
     * getDepartmentId is a comma list, so "3,7" produces two link rows.
     */
    private static synchronized void saveContacts(ImDao dbHelper, String username, String companyId, List<AddressBookData> contacts) {
        if (contacts == null) return;
        dbHelper.deleteRows("contacts", new String[]{"username", "company_id"}, new String[]{username, companyId});
        dbHelper.deleteRows("department_contacts", new String[]{"company_id"}, new String[]{companyId});
        for (AddressBookData contactBean : contacts) {
            saveContact(dbHelper, username, companyId, contactBean);
            if (contactBean.getDepartmentId() != null) {
                String[] portions = contactBean.getDepartmentId().split(",");
                for (String dp : portions)
                    saveDepartmentContact(dbHelper, contactBean.getEmpId(), dp, companyId);
            }
        }
    }
    /**
     * The update matches on the same three values it writes, so an existing link is left unchanged
     * and only a missing one is inserted; this prevents duplicate links.
     */
    private static void saveDepartmentContact(ImDao dbHelper, String empId, String departmentId, String companyId) {
        String[] columns = {"contact_id", "department_id", "company_id"};
        if (!dbHelper.updateRow("department_contacts", columns, new Object[]{
                empId, departmentId, companyId
        }, columns, new String[]{empId, departmentId, companyId})) {
            dbHelper.insertRow("department_contacts", columns, new Object[]{
                    empId, departmentId, companyId
            });
        }
    }
    /**
     * Deletes the stored departments and then writes them parent-first in repeated passes. The
     * passed list is changed: saved entries are removed, and a parentId of "0" becomes null. For
     * example, with root 1, child 2 and grandchild 3 listed as 3,2,1, pass one saves only 1
     * ("1,"), pass two saves 2 ("1,2,") and pass three saves 3 ("1,2,3,").
     */
    private static synchronized void saveDepartments(ImDao dbHelper, String username, String companyId, List<DepartmentData> departments) {
        if (departments == null) return;
        dbHelper.deleteRows("department", new String[]{"username", "company_id"}, new String[]{username, companyId});
        List<DepartmentData> sorted = new ArrayList<DepartmentData>();
        Map<String, String> treeMap = new HashMap<String, String>();
        int errCount = 0;
        // 父部门写入后才写入子部门；无进展的轮次累计达到3次则停止
        while (departments.size() >= 1) {
            // sorted collects the departments saved in this pass, so that they can be removed and
            // progress can be measured.
            sorted.clear();
            for (DepartmentData curNode : departments) {
                if ("0".equals(curNode.getParentId()))
                    curNode.setParentId(null);
                if (TextUtils.isEmpty(curNode.getParentId())) {
                    String val = curNode.getId() + ",";
                    treeMap.put(curNode.getId(), val);
                    saveDepartment(dbHelper, val, username, companyId, curNode);
                    sorted.add(curNode);
                } else {
                    String parentPath = treeMap.get(curNode.getParentId());
                    if (!TextUtils.isEmpty(parentPath)) {
                        String val = parentPath + curNode.getId() + ",";
                        treeMap.put(curNode.getId(), val);
                        saveDepartment(dbHelper, val, username, companyId, curNode);
                        sorted.add(curNode);
                    }
                }
            }
            // Removing the saved entries leaves only those whose parent path is still unknown.
            departments.removeAll(sorted);
            // errCount counts passes with no progress in total, not in a row. Without the limit, a
            // department whose parent never appears would keep the loop running forever; those
            // departments remain unsaved.
            if (sorted.size() == 0) errCount++;
            if (errCount >= 3) break;
        }
    }

    /**
     * Upserts one department keyed by id, owner username and company, storing its parent id and
     * its precomputed ancestor path.
     */
    private static void saveDepartment(ImDao dbHelper, String path, String username, String companyId, DepartmentData curNode) {
        String[] columns;
        columns = new String[]{
                "id",
                "name",
                "order_no",
                "username",
                "company_id",
                "pid",
                "path",
                "chat_include_child"
        };
        String[] where = {"id", "username", "company_id"};
        String[] check = new String[]{curNode.getId(), username, companyId};
        if (!dbHelper.updateRow("department", columns, new Object[]{
                curNode.getId(),
                curNode.getName(),
                0,
                username,
                companyId,
                curNode.getParentId(),
                path,
                curNode.getChatIncludeChild()
        }, where, check)) {
            dbHelper.insertRow("department", columns, new Object[]{
                    curNode.getId(),
                    curNode.getName(),
                    0,
                    username,
                    companyId,
                    curNode.getParentId(),
                    path,
                    curNode.getChatIncludeChild()
            });
        }
    }

    /**
     * Stores one incoming message as unread and sent, with sort 1. The msgId keeps only the text
     * after its first "-", so "ab-12" becomes "12", and an id with no "-" stays unchanged because
     * indexOf returns -1. A new id is saved; a known id only has its sort updated. If the topic is
     * unknown locally, a MESSAGE_TOPIC_GET broadcast to this app asks for it.
     */
    public static void saveMessage(final Context context, ImDao dbHelper, String username, String single) {
        MessageData message = JSON.parseObject(single, new TypeReference<MessageData>() {
        });
        message.setUsername(username);
        message.setIsRead(0);
        message.setSendSuccess(1);
        String msgId = message.getMsgId();
        msgId = msgId.substring(msgId.indexOf("-") + 1);
        message.setMsgId(msgId);
        message.setSort(1);

        String sql = "select * from im_message where username=? and msg_id=?";
        List<Map<String, Object>> rows = dbHelper.queryMaps(sql, new String[]{username, msgId});
        if (rows.size() == 0) {
            dbHelper.saveMessage(message);
        } else {
            dbHelper.updateMessageSort(msgId, String.valueOf(message.getSort()));
        }

        if (dbHelper.getTopic(message.getTopicId() + "", username) == null) {
            Intent topicIntent = new Intent("com.valvozo.im.intent.MESSAGE_TOPIC_GET");
            topicIntent.setPackage(context.getPackageName());
            topicIntent.putExtra("topicId", message.getTopicId().toString());
            topicIntent.putExtra("messageTime", message.getMessageTime());
            topicIntent.putExtra("username", message.getUsername());
            context.sendBroadcast(topicIntent);
        }
    }

    /**
     * The flag is stored as the string "true" or "false", which is the form shouldRefreshContacts
     * compares against.
     */
    private static void saveSetting(ImDao dbHelper, String username, boolean op) {
        dbHelper.saveConfig(username, String.valueOf(op));
    }

    /**
     * The username argument fills the company_id condition, while the logged-in phone fills
     * c.username. An empty department selects contacts with no department link; filterMe leaves
     * out the logged-in user's phone.
     */
    public static synchronized List<Contacts> queryContacts(String username, String department, boolean filterMe) {
        String loginPhone = SpHelper.getUsername();
        String founderPhone = ImDao.getInstance(AppApplication.getAppContext()).getCompanyCreator(username);
        List<String> argList = new ArrayList<String>();
        argList.add(loginPhone);
        argList.add(username);
        String query = "select c.*,c.company_id as companyId,d.path,d.id departmentId from contacts c left join department_contacts r on c.id = r.contact_id AND c.company_id=r.company_id left join department d on r.department_id=d.id and r.company_id=d.company_id AND c.username=d.username where c.username=? AND c.company_id=? ";
        if (TextUtils.isEmpty(department)) {
            query += "AND (r.department_id is null OR r.department_id='')  ";
        } else {
            query += "AND r.department_id=? ";
            argList.add(department);
        }
        if (filterMe) {
            query += "AND c.phone!=? ";
            argList.add(loginPhone);
        }
        query += "ORDER BY c.position ASC ," + "c.phone ASC ";
        List<Map<String, Object>> memberMap = ImDao.getInstance(AppApplication.getAppContext()).queryMaps(query, argList.toArray(new String[0]));
        List<Contacts> contacts = JSON.parseArray(JSON.toJSONString(memberMap), Contacts.class);
        Log.e(TAG, "queryContactsBy1: " + JSON.toJSONString(contacts));
        // Collections.sort is stable, so after the collator sort below, names that the Chinese
        // collator ranks equal keep this plain string order, and equal names keep the SQL order.
        Collections.sort(contacts, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return byName((Contacts)o1, (Contacts)o2);
            }

            public int byName(Contacts c1, Contacts c2) {
                return c1.getName().compareTo(c2.getName());
            }
        });
        Collections.sort(contacts, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return byCollator((Contacts)o1, (Contacts)o2);
            }
            public int byCollator(Contacts c1, Contacts c2) {
                Collator cmp = Collator.getInstance(Locale.CHINA);
                return cmp.compare(c1.getName(), c2.getName());
            }
        });
        Log.e(TAG, "queryContactsBy2: " + JSON.toJSONString(contacts));

        // founderOrLogin marks the company creator and the logged-in user; itemFounderOrLogin is
        // true for every row when the logged-in user is the creator, and otherwise only for the
        // user's own row.
        for (Contacts contact : contacts) {
            contact.setFounderOrLogin(founderPhone.equals(contact.getPhone()) || loginPhone.equals(contact.getPhone()));
            contact.setItemFounderOrLogin(founderPhone.equals(loginPhone) || loginPhone.equals(contact.getPhone()));
            contact.setSelf(loginPhone.equals(contact.getPhone()));
        }
        return contacts;
    }

    /**
     * username fills company_id here. The path prefix match takes the department and all its
     * descendants, so "1,2," matches "1,2," and "1,2,5,". Contacts whose phone equals the owning
     * username, meaning the logged-in user, are left out.
     */
    public static synchronized List<String> queryPhonesByPath(String username, String path) {
        String query = "select c.phone from contacts c left join department_contacts r on c.id = r.contact_id AND c.company_id=r.company_id left join department d on r.department_id = d.id and r.company_id=d.company_id where  c.username=d.username AND c.username!=c.phone AND c.username=? AND c.company_id=? AND d.path like ? ";
        String[] arg = new String[]{SpHelper.getUsername(), username, path + "%"};
        List<String> rows = ImDao.getInstance(AppApplication.getAppContext()).queryStrings(query, arg);
        return rows;
    }

    /**
     * Counts contacts linked anywhere in the department's subtree, using the same path prefix
     * match. A missing or unparsable count gives 0.
     */
    public static synchronized int countContactsInDepartment(String username, Department department) {
        String query = "select count(c.id) as count from contacts c left join department_contacts r on c.id = r.contact_id AND c.company_id=r.company_id left join department d on r.department_id = d.id and r.company_id=d.company_id where c.username=d.username AND c.username=? AND c.company_id=? AND d.path like ? ";
        String[] arg = new String[]{SpHelper.getUsername(), username, department.getPath() + "%"};
        Map<String, Object> row = ImDao.getInstance(AppApplication.getAppContext()).queryRow(query, arg);
        try {
            return Integer.valueOf(String.valueOf(row.get("count")));
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Counts only direct children, matched by pid, and not deeper descendants.
     */
    public static synchronized int countSubDepartments(String username, Department department) {
        String query = "select id from department where username=? AND company_id=? AND pid=? ";
        String[] arg = new String[]{SpHelper.getUsername(), username, department.getId()};
        List<Map<String, Object>> rows = ImDao.getInstance(AppApplication.getAppContext()).queryMaps(query, arg);
        return rows != null ? rows.size() : 0;
    }

    public static boolean hasSubDepartments(String username, Department department) {
        return countSubDepartments(username, department) >= 1;
    }

    /**
     * getAndSet makes a second call return at once while a sync is running. Each permission is
     * stored as a boolean under "<login phone>-<companyId>-<value>", and "permission" is set to
     * true. PermissionEvent is posted on success, and the flag is reset when the chain ends or
     * fails, or at once when no api exists.
     */
    public static synchronized void syncPermissions() {
        if (refreshing.getAndSet(true))
            return;
        InstallerApi api = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
        if (api != null) {
            api.getPermissionList(SpHelper.getToken(), SpHelper.getValue("userId"), "")
                    .map(new Function<ResponseData<List<AuthorityEditBeanV20>>, List<AuthorityEditBeanV20>>() {
                        @Override
                        public List<AuthorityEditBeanV20> apply(ResponseData<List<AuthorityEditBeanV20>> privilegesList) throws Exception {
                            // A null list maps to an empty one without touching the stored flags
                            // or the "permission" marker.
                            if (privilegesList.getObj() == null)
                                return new ArrayList<AuthorityEditBeanV20>();
                            String loginPh = SpHelper.getUsername();
                            for (AuthorityEditBeanV20 item : privilegesList.getObj()) {
                                List<AuthorityEditBean> list = item.getList();
                                if (list == null || list.size() < 1) continue;
                                String prefix = loginPh + "-" + item.getCompanyId() + "-";
                                for (AuthorityEditBean privi : list) {
                                    SpHelper.putBoolean(prefix + privi.getValue(), privi.hasPermission);
                                }
                            }

                            SpHelper.putBoolean("permission", true);
                            return privilegesList.getObj();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<List<AuthorityEditBeanV20>>() {
                        @Override
                        public void accept(List<AuthorityEditBeanV20> privilegesList) throws Exception {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new PermissionEvent());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            refreshing.set(false);
                        }
                    }, new Action() {
                        @Override
                        public void run() {
                            refreshing.set(false);
                        }
                    });
        } else
            refreshing.set(false);
    }

    /**
     * flatMap postpones the network request until subscription; the api lookup itself happens when
     * this method is called.
     */
    private static synchronized Observable<ResponseData<ResCompany>> fetchCompanies() {
        InstallerApi api = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
        if (api != null) {
            return Observable.just(api)
                .flatMap(new Function<InstallerApi, ObservableSource<? extends ResponseData<ResCompany>>>() {
                    @Override
                    public ObservableSource<? extends ResponseData<ResCompany>> apply(InstallerApi api) throws Exception {
                        return api.getUserCompanyDepartments(SpHelper.getToken());
                    }
                });
        } else
            return Observable.error(new NullPointerException("api service is null"));
    }

    /**
     * Skips the sync when one is in flight, when no api service exists, or when the stored
     * organisation timestamp is already at or past timeStamp. A null timeStamp always proceeds.
     * When the stored Long is null, unboxing throws, the catch swallows it, and the sync goes
     * ahead.
     */
    public static synchronized void syncOrganization(final Long timeStamp) {
        if (syncDisposable != null && !syncDisposable.isDisposed()) {
            Log.d(TAG, "组织结构正在刷新，忽略本次请求");
            return;
        }
        if (AppApplication.getRemoteServiceFrom(AppApplication.getAppContext()) == null)
            return;
        Long currentTs = SpHelper.getOrgTimestamp();
        try {
            if (timeStamp != null && currentTs >= timeStamp) {
                Log.d(TAG, "组织结构已经同步到最新，忽略本次本次请求");
                return;
            }
        } catch (Exception e) {
        }

        Log.d(TAG, "组织结构正在刷新  " + timeStamp);
        syncDisposable = fetchCompanies()
                .map(new Function<ResponseData<ResCompany>, Boolean>() {
                    @Override
                    public Boolean apply(ResponseData<ResCompany> response) throws Exception {
                        // Runs on the io thread: wipes the user's companies, departments and
                        // contacts, then rebuilds them one company at a time.
                        ArrayList<AppUserList> companies = response.getObj().getCompanyInfo();
                        ImDao dbHelper = ImDao.getInstance(AppApplication.getAppContext());
                        String loginPhone = SpHelper.getUsername();
                        String settingsUsername = "appuser-" + loginPhone;
                        dbHelper.deleteWhere("company", "username=?", new String[]{loginPhone});
                        dbHelper.deleteWhere("department", "username=?", new String[]{loginPhone});
                        dbHelper.deleteWhere("contacts", "username=?", new String[]{loginPhone});
                        for (AppUserList appUser : companies) {
                            saveCompany(dbHelper, loginPhone, appUser.getCompanyId(), appUser.getCompanyName(), appUser.getCreator());
                            // The phone captured above is compared with the current one, so that
                            // if the login changed during the fetch, contacts and departments are
                            // not written under the old user.
                            if (loginPhone.equals(SpHelper.getUsername())) {
                                OrgTreePresenter.clearCache();
                                saveContacts(dbHelper, loginPhone, appUser.getCompanyId(), appUser.getEmployeeList());
                                saveDepartments(dbHelper, loginPhone, appUser.getCompanyId(), appUser.getDepartmentList());
                                if (response.getTimeStamp() != null)
                                    SpHelper.setOrgTimestamp(response.getTimeStamp());
                            }
                        }

                        // Records "false" for the appuser key, so shouldRefreshContacts skips the
                        // next sync unless forced.
                        saveSetting(dbHelper, settingsUsername, false);
                        return true;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new OrgEvent());
                    }
                });
    }

    /**
     * A plain insert; syncOrganization deletes the user's company rows first, so repeated syncs do
     * not duplicate them.
     */
    private static synchronized void saveCompany(ImDao dbHelper, String username, String companyId, String companyName, String creator) {
        dbHelper.insertRow("company", new String[]{"name", "id", "username", "creator"}, new String[]{companyName, companyId, username, creator});
    }

    /**
     * Public upsert with caller-supplied values. path must use the "ancestor ids, each followed by
     * a comma" form, or the prefix queries above will not find the row.
     */
    public static void saveDepartmentRow(ImDao dbHelper, String departmentId, String name, String pid, String path, String username, String companyId, int chat_include_child) {
        String[] columns = {"id", "name", "order_no", "username", "company_id", "pid", "path", "chat_include_child"};
        if (!dbHelper.updateRow("department",
                columns,
                new Object[]{departmentId, name, 0, username, companyId, pid, path, chat_include_child},
                new String[]{"id", "username", "company_id"},
                new String[]{departmentId, username, companyId})) {
            dbHelper.insertRow("department", columns,
                    new Object[]{departmentId, name, 0, username, companyId, pid, path, chat_include_child});
        }
    }
}
