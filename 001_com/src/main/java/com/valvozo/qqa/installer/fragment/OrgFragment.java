/*
 * Shows a company's org tree as department tabs over a contact list, and starts chats from it.
 * initViews reads the launch arguments, builds the adapters and a DepartmentTreePresenter, and
 * opens the requested department. Tapping a department or a contact asks for confirmation and then
 * goes through createGroupChat. That method creates a chat topic on the server, stores it locally
 * and opens ChatActivity, with a progress dialog shown until the result arrives. Between onCreate
 * and onDestroy, the fragment reloads its contacts on a broadcast or an OrgEvent. It reports the
 * current department and member count to an OnOrgActionListener.
 */
package com.valvozo.qqa.installer.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.im.base.dialog.ProgressDialogHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.im.models.ImTopicUser;
import com.valvozo.im.util.DateUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.adapter.DepartmentTabAdapter;
import com.valvozo.qqa.installer.activity.ChatActivity;
import com.valvozo.qqa.installer.binding.FragmentOrgBinding;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.OrgEvent;
import com.valvozo.qqa.installer.presenter.DepartmentTreePresenter;
import com.valvozo.qqa.installer.presenter.OrgTreePresenter;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.sync.OrgSync;
import com.valvozo.qqa.installer.widget.DividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrgFragment extends AbsOrgFragment implements DepartmentTabAdapter.DepartmentSelectListener {
    private OnOrgActionListener listener;
    private FragmentOrgBinding binding;
    private DepartmentTreePresenter presenter;
    private String companyName;
    private ProgressDialogHelper loadingDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy against the hosting activity. Only the
     * one action that is added to the filter in onCreate triggers a reload; anything else, or an
     * intent without an action, is ignored.
     */
    private BroadcastReceiver faceChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (TextUtils.isEmpty(intent.getAction()))
                return;
            try {
                switch (intent.getAction()) {
                    case "com.valvozo.im.intent.MESSAGE_NAME_FACE_CHANGE":
                        reloadContacts();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected OrgTreePresenter createPresenter() {
        return getPresenter();
    }

    protected DepartmentTreePresenter getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_org, container, false);
        initViews();
        return binding.getRoot();
    }

    private void initViews() {
        int state;
        // A missing arguments bundle throws on getInt and falls back to state 0, the same as an
        // absent "staffState" key.
        try {
            Bundle bundle = getArguments();
            state = bundle.getInt("staffState", 0);
        } catch (Exception e) {
            state = 0;
        }

        final DepartmentTabAdapter tabAdapter;
        // Any non-zero state hides the department tabs and passes a null tab adapter to the
        // presenter. With state 2, for example, the tabs are hidden, the adapter switches to
        // select mode and setTreeEnabled(false) is called. Only state 0 keeps the tree enabled.
        if (state != 0) {
            binding.rvDepartment.setVisibility(View.GONE);
            tabAdapter = null;
        } else {
            binding.rvDepartment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            tabAdapter = new DepartmentTabAdapter(binding.rvDepartment, this);
            binding.rvDepartment.setAdapter(tabAdapter);
        }

        ContactsAdapter adapter = new ContactsAdapter(this, false, state != 0, false, true);
        if (state == 2) {
            adapter.setSelectMode(true, true);
        }
        binding.rvContacts.setAdapter(adapter);
        binding.rvContacts.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        binding.rvContacts.setNestedScrollingEnabled(false);
        binding.rvContacts.setLayoutManager(new LinearLayoutManager(getContext()));

        // The stored company name is only a default. Any arguments bundle replaces it, and also
        // replaces the empty path, with its own values.
        companyName = SpHelper.getString("companyName");
        String path = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            companyName = bundle.getString("companyName");
            path = bundle.getString("department");
        }

        presenter = new DepartmentTreePresenter(getCompanyId(), companyName, this, adapter, tabAdapter);
        presenter.setTreeEnabled(state == 0);

        // The "department" argument is parsed as a JSON Department. If parsing throws, the top
        // level is opened instead.
        try {
            Department department = JSON.parseObject(path, Department.class);
            selectDepartment(department);
        } catch (Exception e) {
            selectDepartment(null);
        }
    }

    @Override
    public void selectDepartment(Department department) {
        if (listener != null)
            listener.onDepartmentSelected(department == null ? DepartmentTreePresenter.createParentItem(companyName) : department);
        super.selectDepartment(department);
    }

    @Override
    public void onDepartmentSelected(Department department) {
        selectDepartment(department);
    }

    public void setListener(OnOrgActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompanySelected(Company company) {
    }

    @Override
    public void onCompanyClicked(Company company) {
    }

    @Override
    public void onDepartmentClicked(final Department department) {
        if (department == null)
            return;
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("是否发起群聊?")
                .setNegativeButton(R.string.af_cancel, null)
                .setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress("请稍后...");
                        Disposable disposable = Observable.just(department)
                                .map(new Function<Department, List<String>>() {
                                    @Override
                                    public List<String> apply(Department department) throws Exception {
                                        return OrgSync.queryPhonesByPath(department.getCompanyId(), department.getPath());
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<String>>() {
                                    @Override
                                    public void accept(List<String> strings) throws Exception {
                                        if (strings.size() >= 2) {
                                            createGroupChat(strings);
                                        } else {
                                            ToastUtils.show("创建群聊最少需要3人");
                                            dismissProgress();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ToastUtils.show("创建失败");
                                        dismissProgress();
                                    }
                                });
                        addDisposable(disposable);
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onContactsSelected(final Contacts contacts) {
        if (contacts == null)
            return;
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("是否发起私聊?")
                .setNegativeButton(R.string.af_cancel, null)
                .setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String phone = contacts.getPhone();
                        if (TextUtils.isEmpty(phone))
                            return;
                        if (phone.equals(SpHelper.getPhone())) {
                            ToastUtils.show("不能和自己聊天");
                            return;
                        }
                        showProgress("请稍后...");
                        List<String> strings = new ArrayList<>();
                        strings.add(phone);
                        createGroupChat(strings);
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onDepartmentSelected(int index, Department department) {
        if (listener != null)
            listener.onDepartmentSelected(department);
        DepartmentTreePresenter presenter = getPresenter();
        if (presenter != null)
            presenter.removeDepartment(index, department);
    }

    /**
     * Unlike OrgChoseFragment, this one also reports the department returned by popDepartment to
     * the listener when it is non-null.
     */
    public final boolean hasDepartment() {
        DepartmentTreePresenter presenter = getPresenter();
        if (presenter != null) {
            Department department = presenter.popDepartment();
            if (department != null) {
                if (listener != null)
                    listener.onDepartmentSelected(department);
                return true;
            }
        }
        return false;
    }

    /**
     * Both flags go straight to setLoadingWithCache. Nothing happens before the presenter exists.
     */
    public void setFilter(boolean filterSelf, boolean filterMatched) {
        DepartmentTreePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.setLoadingWithCache(filterSelf, filterMatched);
        }
    }

    /**
     * Returns null, not an empty list, when the presenter has not been created yet.
     */
    public List<Contacts> getSelectedContacts() {
        if (presenter == null)
            return null;
        return presenter.getCheckedContacts();
    }

    private int getMemberCount() {
        return presenter == null ? 0 : presenter.getContactCount();
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        if (listener != null)
            listener.onCountChanged(getMemberCount());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filterDelete = new IntentFilter();
        filterDelete.addAction("com.valvozo.im.intent.MESSAGE_NAME_FACE_CHANGE");
        getActivity().registerReceiver(faceChangeReceiver, filterDelete);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(faceChangeReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onOrgEvent(OrgEvent event) {
        reloadContacts();
    }

    @Override
    public void onContactsChecked(Contacts contacts, boolean checked) {
        if (presenter != null)
            presenter.setContactSelected(contacts, checked);
    }

    public void showProgress(String message) {
        showProgress(message, null);
    }

    /**
     * The dialog helper is created on first use and reused after that. Every call sets the cancel
     * listener again, so the one-argument form passes null in place of any earlier listener.
     */
    public void showProgress(String message, DialogInterface.OnCancelListener cancelListener) {
        if (loadingDialog == null)
            loadingDialog = new ProgressDialogHelper(getActivity());
        loadingDialog.setOnCancelListener(cancelListener);
        loadingDialog.showMessage(message);
    }

    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The phones are sent as a JSON array string, together with the stored token, own phone,
     * company id and device id. The response is delayed by 400 ms, and the delayed response is
     * processed off the main thread. On success, the topic is written to ImDao along the way. Its
     * last time is taken from the latest stored message if there is one, and each user is saved
     * under the topic's username before the sync time is updated. On the main thread, the progress
     * dialog is always closed first. A successful response with a topic opens the chat. Otherwise
     * the server's message is shown, or a generic failure toast when there is none. An exception
     * anywhere in the chain, including the local store step, ends in the error consumer with the
     * failure toast.
     */
    private void createGroupChat(final List<String> phones) {
        InstallerApi installerApi = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
        if (installerApi != null) {
            Disposable disposable = Observable.just(installerApi)
                    .flatMap(new Function<InstallerApi, ObservableSource<ResponseData<ImTopicBean>>>() {
                        @Override
                        public ObservableSource<ResponseData<ImTopicBean>> apply(@NonNull InstallerApi installerApi) throws Exception {
                            JSONArray array = new JSONArray();
                            array.addAll(phones);
                            return installerApi.createTopic(SpHelper.getToken(), SpHelper.getPhone(), array.toString(), SpHelper.getCompanyId(), SpHelper.getDeviceId(AppApplication.getAppContext()))
                                    .delay(400, TimeUnit.MILLISECONDS);
                        }
                    })
                    .map(new Function<ResponseData<ImTopicBean>, ResponseData<ImTopicBean>>() {
                        @Override
                        public ResponseData<ImTopicBean> apply(ResponseData<ImTopicBean> topicBeanResponseData) throws Exception {
                            if (topicBeanResponseData.isSuccess()) {
                                ImTopicBean post = topicBeanResponseData.getObj();
                                ImDao imServices = ImDao.getInstance(AppApplication.getAppContext());
                                String lastMsgTime = imServices.getLastMessageTime(post.getTopicId(), post.getUsername());
                                if (lastMsgTime != null) {
                                    post.setLastTime(DateUtils.parseTime(lastMsgTime));
                                }
                                imServices.updateTopic(post);
                                if (post.getUsers() != null) {
                                    for (ImTopicUser imUser : post.getUsers()) {
                                        imUser.setUsername(post.getUsername());
                                        imServices.saveTopicUser(imUser);
                                    }
                                }
                                imServices.updateLastSyncTime(post.getUsername(), post.getTopicId(), post.getLastSyncTime());
                            }
                            return topicBeanResponseData;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseData<ImTopicBean>>() {
                        @Override
                        public void accept(@NonNull ResponseData<ImTopicBean> topicBeanResponseData) throws Exception {
                            dismissProgress();
                            if (topicBeanResponseData != null && topicBeanResponseData.isSuccess()) {
                                ImTopicBean post = topicBeanResponseData.getObj();
                                if (post == null) {
                                    ToastUtils.show("创建失败");
                                    return;
                                }
                                openChat(post.getTopicId(), post.getName(), post.getType());
                            } else {
                                if (topicBeanResponseData != null && !TextUtils.isEmpty(topicBeanResponseData.getMessage())) {
                                    ToastUtils.show(topicBeanResponseData.getMessage());
                                } else {
                                    ToastUtils.show("创建失败");
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            dismissProgress();
                            ToastUtils.show("创建失败");
                        }
                    });
            addDisposable(disposable);
        } else {
            dismissProgress();
            Toast.makeText(getContext(), "api service is null", Toast.LENGTH_SHORT).show();
        }
    }


    public void openChat(String topicId, String topicName, int topicType) {
        ChatActivity.start(getActivity(), topicId, topicName, topicType);
    }

    /**
     * The host receives the department being shown on every selection, tab tap or pop, and the
     * member count after each load.
     */
    public interface OnOrgActionListener {

        void onDepartmentSelected(Department department);

        void onCountChanged(int size);
    }
}
