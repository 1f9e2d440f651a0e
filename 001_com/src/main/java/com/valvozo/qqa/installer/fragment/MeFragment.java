/*
 * Shows the profile tab: avatar, name, phone, company, service contact and entries to further
 * pages. refreshUserInfo rebuilds every view from SpHelper values. It reruns through reload on a
 * login or logout broadcast, on a company change event, and after the user is reloaded following
 * the wallet page; onActivityResult calls it directly when a launched activity returns result 1.
 * The receivers and the EventBus subscription are registered in onCreate and removed in onDestroy.
 * Each click handler opens its web page or activity only when isLogin is set, and sends the user
 * to LoginActivity otherwise.
 */
package com.valvozo.qqa.installer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.AvatarTransformation;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.models.Contact;
import com.valvozo.qqa.anfang.activity.PersonInfoActivity;
import com.valvozo.qqa.anfang.fragment.AbsDisposableFragment;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.MyCompanyActivity;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.model.PermissionEvent;
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqa.installer.sync.OrgSync;
import com.valvozo.qqa.v3.MyServiceActivity;
import com.valvozo.qqs.installer.event.CompanyChangeEvent;
import com.valvozo.qqs.installer.event.CompanyNameChangeEvent;
import com.valvozo.qqs.installer.event.NameChangeEvent;
import com.valvozo.qqs.installer.event.PhotoChangeEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends AbsDisposableFragment implements TabPage {


    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.llPersonInfo)
    LinearLayout llPersonInfo;
    @BindView(R.id.tv_store)
    View tv_store;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_order)
    TextView tv_order;

    /**
     * Both login and quit broadcasts rerun refreshUserInfo, so the tab switches between the
     * logged-in and logged-out layouts.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("LOGIN_SUCCESS".equals(intent.getAction()) || "QUIT_SUCCESS".equals(intent.getAction())) {
                reload();
            }
        }
    };
    /**
     * Set by the wallet click and read in onResume; cleared when the user reload succeeds or
     * fails.
     */
    private boolean waitingWithdraw = false;


    /**
     * Only a name change for the current username updates the name view. The new name is also
     * written to the nickname preference, so later refreshes keep it. Any exception, such as a
     * missing bundle extra, is caught and printed.
     */
    private BroadcastReceiver nameChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            try {
                if ("com.valvozo.im.intent.MESSAGE_NAME_FACE_CHANGE".equals(intent.getAction())) {
                    Bundle bundle = intent.getBundleExtra("bundle");
                    Contact contact = (Contact) bundle.getSerializable("contact");
                    Log.w("onReceive: ", JSON.toJSONString(contact));
                    if (contact != null && contact.getUsername() != null && contact.getUsername().equals(SpHelper.getUsername())) {
                        tvName.setText(contact.getName());
                        //数据保存
                        SpHelper.putString("nickname", contact.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound in onCreateView, so they can be filled here right after.
        refreshUserInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus registration and both receivers live from onCreate to onDestroy; the
        // receivers are registered on the host activity only when it is attached.
        EventBus.getDefault().register(this);
        AppApplication.sInstance.getAppComponent().injectMeFragment(this);

        if (this.getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.valvozo.im.intent.MESSAGE_NAME_FACE_CHANGE");
            this.getActivity().registerReceiver(nameChangeReceiver, intentFilter);
            IntentFilter loginFilter = new IntentFilter();
            loginFilter.addAction("LOGIN_SUCCESS");
            loginFilter.addAction("QUIT_SUCCESS");
            this.getActivity().registerReceiver(loginReceiver, loginFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering is guarded by the same activity check as registration.
        if (this.getActivity() != null) {
            this.getActivity().unregisterReceiver(nameChangeReceiver);
            this.getActivity().unregisterReceiver(loginReceiver);
        }
    }

    private void refreshUserInfo() {
        if (SpHelper.getBoolean("isLogin")) {
            // tv_store and tv_order are shown only when userId equals companyFounderId. For
            // example, userId 7 with founder 7 shows both, and founder 9 hides both.
            boolean isFounder = SpHelper.getString("userId").equals(SpHelper.getString("companyFounderId"));
            setViewVisibility(tv_store, isFounder ? View.VISIBLE : View.GONE);
            setViewVisibility(tv_order, isFounder ? View.VISIBLE : View.GONE);
            tvName.setText(SpHelper.getString("nickname"));
            tvMobile.setText(SpHelper.getUsername());
            // With company id 12 and company name Shop, this reads 店铺ID:12/Shop.
            tvCompany.setText(String.format("店铺ID:%s/%s", SpHelper.getCompanyId(), SpHelper.getString("companyName")));

            // The service line becomes name-phone, such as A-123, only when serviceName is
            // non-empty; otherwise it is cleared.
            if (!TextUtils.isEmpty(SpHelper.getString("serviceName"))) {
                tv_service.setText(String.format("%s-%s",SpHelper.getString("serviceName"),SpHelper.getString("servicePhone")));
            } else {
                tv_service.setText("");
            }
            loadAvatar(AppApplication.resolveUrl(SpHelper.getString("face")));
        } else {
            // When logged out, the store entry is hidden and every text is cleared; tv_order keeps
            // whatever visibility it already had.
            setViewVisibility(tv_store, View.GONE);
            loadAvatar(AppApplication.resolveUrl(""));
            tvName.setText("");
            tvMobile.setText("");
            tvCompany.setText("");
            tv_service.setText("");
        }

        // The listener is set again on each refresh; the login check still happens at click time.
        llPersonInfo.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PersonInfoActivity.class);
            startActivityIfLoggedIn(intent);
        });
    }

    /**
     * Ignores a null view; the parameter names do not limit which view is passed.
     */
    private void setViewVisibility(View tv_store, int gone) {
        if (tv_store != null) {
            tv_store.setVisibility(gone);
        }
    }

    //加载头像
    private void loadAvatar(String photoPath) {
        Log.d("photoPath", photoPath);
        // An empty path shows the bundled ic_photo cropped to a circle. Otherwise the URL is
        // loaded with AvatarTransformation, and ic_photo is shown on error.
        if (TextUtils.isEmpty(photoPath)) {
            RequestOptions requestOptions = new RequestOptions()
                    .circleCrop();
            Glide.with(this)
                    .load(R.mipmap.ic_photo)
                    .apply(requestOptions)
                    .into(ivPhoto);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new AvatarTransformation(getActivity()))
                    .error(R.mipmap.ic_photo);
            Glide.with(this)
                    .load(photoPath)
                    .apply(requestOptions)
                    .into(ivPhoto);
        }
    }

    private void startActivityIfLoggedIn(Intent intent) {
        // When not logged in, LoginActivity opens and no result is expected. Otherwise the
        // activity starts with request code 1, which onActivityResult checks.
        if (!SpHelper.getBoolean("isLogin")) {
            LoginActivity.start(getContext());
        } else {
            this.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request code 1 refreshes the views; a cancelled result, 0, leaves
        // them as they were.
        if (requestCode == 1 && resultCode == 1) {
            refreshUserInfo();
        }
    }

    @Subscribe
    public void onPhotoChangeEvent(PhotoChangeEvent photoChangeEvent) {
        // Reloads the avatar from the face preference and copies the current nickname and face
        // into ImDao for the current username.
        loadAvatar(AppApplication.resolveUrl(SpHelper.getString("face")));
        ImDao.getInstance(AppApplication.getAppContext()).updateMemberNickname(SpHelper.getUsername(), SpHelper.getString("nickname"), SpHelper.getString("face"));
    }

    @Subscribe
    public void onNameChangeEvent(NameChangeEvent nameChangeEvent) {
        // Does the same as the photo event, and also sets the name view from the nickname
        // preference.
        tvName.setText(SpHelper.getString("nickname"));
        loadAvatar(AppApplication.resolveUrl(SpHelper.getString("face")));
        ImDao.getInstance(AppApplication.getAppContext()).updateMemberNickname(SpHelper.getUsername(), SpHelper.getString("nickname"), SpHelper.getString("face"));
    }

    @Subscribe
    public void onPermissionEvent(PermissionEvent permissionEvent) {

    }

    @OnClick(R.id.tv_wallet)
    public void towallet() {
        // The flag is set before openWebPage, even when that call starts LoginActivity instead of
        // the page, so the next onResume reloads the user either way.
        waitingWithdraw = true;
        openWebPage("http://store.example/eshop/withdraw/index.html", null);
    }

    @OnClick(R.id.tv_store)
    public void tv_store() {
        openWebPage(AppApplication.resolveUrl("qqs-client/Mine/ldkStore.html"), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //钱包提现返回时,重新拉取用户信息
        if (waitingWithdraw) {
            // While the flag is set, each resume loads the user on an io thread. The result is
            // handled on the main thread: the company name is saved, the views are rebuilt and
            // CompanyNameChangeEvent is posted. The flag is cleared on either outcome, so later
            // resumes skip the load.
            Observable<User> observable = OrgSync.loadUser(SpHelper.getCompanyId(), SpHelper.getUsername());
            addDisposable(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(user -> {
                waitingWithdraw = false;
                //设置公司名称
                SpHelper.putString("companyName", user.getCompanyName());
                reload();
                //发送公司名称更改事件
                EventBus.getDefault().post(new CompanyNameChangeEvent());
            }, e -> waitingWithdraw = false));
        }

    }

    @OnClick(R.id.tv_manual)
    public void manual(View v) {
        openWebPage(AppApplication.resolveUrl("qqs-client/Instructions/manual.html"), null);
    }

    /**
     * 切换公司
     */
    @OnClick(R.id.llChangeCompany)
    public void changeCompany(View view) {
        Intent intent = new Intent(getContext(), MyCompanyActivity.class);
        startActivityIfLoggedIn(intent);
    }

    /**
     * 服务经理
     */
    @OnClick(R.id.rl_service)
    public void rl_service(View view) {
        Intent intent = new Intent(getContext(), MyServiceActivity.class);
        startActivityIfLoggedIn(intent);
    }

    /**
     * 查看套餐
     */
    @OnClick(R.id.tv_order)
    public void tv_order(View view) {
        String url = AppApplication.resolveUrl("qqs-client/Mine/buyPackages.html");
        openWebPage(url,null);
    }


    /**
     * 添加服务经理
     */
    @OnClick(R.id.tv_addService)
    public void tv_addService(View view) {
        String url = AppApplication.resolveUrl("qqs-client/Mine/addService.html");
        openWebPage(url, null);
    }

    @Override
    public void reload() {
        // The receivers, events and resume path all come through here; it only reruns
        // refreshUserInfo.
        refreshUserInfo();
    }


    @Subscribe
    public void companyChangeEvent(CompanyChangeEvent event) {
        reload();
    }


    private void openWebPage(String url, String shareContent) {
        // Web pages open through PluginLauncher only when logged in; shareContent is passed
        // through unchanged, and every caller here gives null.
        if (SpHelper.getBoolean("isLogin")) {
            PluginLauncher.openH5Page(this.getActivity(), url, shareContent, true);
        } else {
            LoginActivity.start(this.getContext());
        }
    }


    /**
     * Showing or hiding the tab needs no work here.
     */
    @Override
    public void onTabShown() {

    }

    @Override
    public void onTabHidden() {

    }
}
