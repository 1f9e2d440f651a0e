/*
 * Shows a company's positions as a list and returns the one the user picks to the activity that
 * started it. It also lets the user add a position through a dialog, or delete one from a
 * long-press menu. companyId and user are read from the launching intent, and the list, save and
 * delete requests all send companyId with the stored token. A successful add or delete calls
 * reload(), which makes the RxListActivity base fetch the list again through createObservable. A
 * pick is returned with result code RESULT_FIRST_USER and the extras positionId and positionName.
 */
package com.valvozo.qqa.installer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.RequestManager;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.im.base.ItemViewHolder;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.RxListActivity;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.model.PositionBean;
import com.valvozo.qqa.installer.model.User;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.widget.InputDialog;
import com.valvozo.qqa.installer.widget.InputDialog2;
import com.valvozo.qqa.installer.widget.ItemListPopup;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 职位选择
 */
public class PositionChoseActivity extends RxListActivity<PositionBean> {

    /**
     * ButterKnife binds this field in onCreate, and onCreate then disables it, so pulling down
     * does nothing and the list refreshes only through reload().
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Comes from the "companyId" intent extra and is sent with every list, save and delete
     * request; it is null when the extra is absent.
     */
    private String companyId;
    /**
     * Read from the "userData" entry of the "bundle" extra; deletePosition compares its position
     * with the deleted id.
     */
    private User user;

    @Override
    protected int getLayoutResId() {
        // The layout must hold a view with id swipeRefreshLayout, because the binding looks it up
        // as a required view.
        return R.layout.activity_authority_edit;
    }

    /**
     * Holds one row of holder_position_item and shows only the position name, in tv_name.
     */
    static class PositionViewHolder extends ItemViewHolder<PositionBean> {

        TextView nameView;

        public PositionViewHolder(View itemView, RequestManager glide) {
            super(itemView, glide);
            nameView = itemView.findViewById(R.id.tv_name);
        }

        @Override
        protected void bindData(PositionBean item) {
            setText(nameView, item.getPositionName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the content view is in place, and before the next
        // lines, which use swipeRefreshLayout.
        ButterKnife.bind(this);
        setTitleText("\u804c\u4f4d\u8bbe\u7f6e");
        swipeRefreshLayout.setEnabled(false);
        // Fills companyId and user, which createObservable, the add dialog and the delete callback
        // read later.
        loadIntentData();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // When there is no "bundle" extra, an empty User is used instead, so the later
        // getPosition() call has an object to work on.
        user = bundle != null ? (User) bundle.getSerializable("userData") : new User();
        companyId = getIntent().getStringExtra("companyId");

        // Logs the received user as JSON, for debugging.
        Log.w("PositionChoseActivity", "userData:" + JSON.toJSONString(user));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        // Returning true makes the add menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_add) {
            // The add item opens the add dialog; any other item falls through to the default
            // handling.
            showAddPositionDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 添加职位
     */
    private void showAddPositionDialog() {
        // The confirm callback receives both the dialog and the typed name. The dialog is
        // dismissed only after a successful save, so a bad name or a failed save leaves it open
        // for another try.
        InputDialog2 inputDialog2 = new InputDialog2(R.layout.dialog_submit_position, this, "\u6dfb\u52a0\u804c\u4f4d", null, new InputDialog2.OnConfirmListener() {
            @Override
            public void onConfirm(final AlertDialog dialog, String positionName) {
                // An empty name gets a toast and no request is sent.
                if (TextUtils.isEmpty(positionName)) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u804c\u4f4d\u540d\u79f0!");
                    return;
                }

                Log.w("PositionChoseActivity", "\u6dfb\u52a0\u804c\u4f4d\u6570\u636e\uff1apositionName=" + positionName);
                // The loading indicator is shown before the service lookup, so each branch below
                // (success, failure, error and missing service) calls hideLoading to clear it.
                showLoadingMessage("\u6b63\u5728\u4fdd\u5b58\u4e2d,\u8bf7\u7a0d\u540e...");
                final InstallerApi installerApiService = AppApplication.getRemoteServiceFrom(PositionChoseActivity.this);
                if (installerApiService != null) {
                    // Wrapping the service in just() and calling savePosition inside flatMap puts
                    // the request in the chain. subscribeOn(io) then runs it off the main thread,
                    // and observeOn(mainThread) brings the result back to the UI thread for the
                    // toasts and the dialog.
                    Disposable subscribe = Observable.just(installerApiService)
                            .flatMap(new Function<InstallerApi, ObservableSource<ResponseData<String>>>() {
                                @Override
                                public ObservableSource<ResponseData<String>> apply(@NonNull InstallerApi installerApiService) throws Exception {
                                    return installerApiService.savePosition(SpHelper.getToken(), positionName, companyId);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResponseData<String>>() {
                                @Override
                                public void accept(@NonNull ResponseData<String> data) throws Exception {
                                    hideLoading();
                                    // On success the dialog closes and the list reloads. Otherwise
                                    // the server's message is shown, or a default failure toast
                                    // when that message is empty.
                                    if (null != data && data.isSuccess()) {
                                        ToastUtils.show("\u4fdd\u5b58\u6210\u529f");
                                        dialog.dismiss();
                                        reload();//重新加载列表
                                    } else {
                                        if (!TextUtils.isEmpty(data.getMessage())) {
                                            ToastUtils.show(data.getMessage());
                                        } else {
                                            ToastUtils.show("\u4fdd\u5b58\u5931\u8d25");
                                        }
                                    }
                                }

                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    // A thrown error, such as a network failure, only clears the
                                    // loading indicator and shows no message.
                                    hideLoading();
                                }
                            });
                    // The subscription goes to the base class's addDisposable.
                    addDisposable(subscribe);
                } else {
                    hideLoading();
                    // No service is available, so the save is not attempted and a fixed English
                    // toast is shown.
                    Toast.makeText(PositionChoseActivity.this, "api service is null", Toast.LENGTH_SHORT).show();
                }
            }
        });

        inputDialog2.show();
    }

    @Override
    protected ItemViewHolder<PositionBean> createViewHolder(ViewGroup parent, int viewType, RequestManager glide) {
        // Inflates with the parent so the row gets the parent's layout params, and passes false
        // because the list attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_position_item, parent, false);
        return new PositionViewHolder(inflate, glide);
    }

    @Override
    protected Observable<List<PositionBean>> createObservable(boolean isReload) {
        // isReload is not used, so the first load and every reload fetch the full list in the same
        // way.
        InstallerApi installerApiService = AppApplication.getRemoteServiceFrom(this);
        if (null != installerApiService) {
            return Observable
                    .just(installerApiService)
                    .flatMap(new Function<InstallerApi, ObservableSource<ResponseData<List<PositionBean>>>>() {
                        @Override
                        public ObservableSource<ResponseData<List<PositionBean>>> apply(InstallerApi installerApi) throws Exception {
                            return installerApi.getPositionList(SpHelper.getToken(), companyId);
                        }
                    })
                    .map(new Function<ResponseData<List<PositionBean>>, List<PositionBean>>() {
                        @Override
                        public List<PositionBean> apply(ResponseData<List<PositionBean>> responseData) throws Exception {
                            // Unwraps the payload list from ResponseData for the base class to
                            // display.
                            return responseData.getObj();
                        }
                    });
        } else {
            // With no service, this returns an error observable instead of null, so the failure
            // goes down the base class's error path.
            return Observable.error(new NullPointerException("api service is null"));
        }
    }

    @Override
    public void onItemClick(ItemViewHolder<PositionBean> holder, int position) {
        // A null holder is ignored.
        if (null == holder) {
            return;
        }

        if (holder instanceof PositionViewHolder) {
            final PositionBean bean = holder.getData();
            // A position with id 1 is refused with a toast, and the activity stays open with no
            // result set.
            if (bean.getId() == 1) {
                ToastUtils.show("\u4e0d\u53ef\u4fee\u6539\u4e3a\u521b\u59cb\u4eba");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("positionId", bean.getId());
            intent.putExtra("positionName", bean.getPositionName());

            // The caller gets the chosen id and name under RESULT_FIRST_USER, and finish()
            // delivers them right away.
            setResult(RESULT_FIRST_USER, intent);
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(ItemViewHolder<PositionBean> holder, int position) {
        // A long press on a row shows that row's menu and returns true, so the event counts as
        // handled.
        if (null != holder) {
            showItemMenu(holder.itemView, holder.getData());
            return true;
        }

        return super.onItemLongClick(holder, position);
    }

    /**
     * Builds a popup with a single delete entry; a null bean shows nothing.
     */
    public void showItemMenu(View anchor, final PositionBean bean) {
        if (null == bean) {
            return;
        }

        ItemListPopup.Builder builder = new ItemListPopup.Builder(this);

        builder.setOverrideLayoutRes(R.layout.pop_simp_list_menu);
        builder.setLayoutRes(R.layout.holder_menu_text);
        builder.addItem(new ItemListPopup.PopupItem() {
            @Override
            public void onClick() {
                deletePosition(bean);
            }

            @Override
            public int getItemIcon() {
                return 0;
            }

            @Override
            public String getItemName() {
                return "\u5220\u9664\u804c\u4f4d";
            }
        });

        // The x offset is half the anchor's width and the y offset is minus half its height, so
        // the popup opens from the middle of the row. For example, a 400×120 row gives offsets 200
        // and -60, using integer division.
        builder.build().showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight() / 2);
    }

    /**
     * 删除职位
     *
     * @param position 职位数据
     */
    private void deletePosition(final PositionBean position) {
        // InputDialog serves here as a confirmation: the typed content is ignored, and confirming
        // starts the delete request.
        InputDialog inputDialog = new InputDialog(this, new InputDialog.OnInputListener() {
            @Override
            public void onInput(String content) {
                Log.w("PositionChoseActivity", "\u5220\u9664\u804c\u4f4d\u6570\u636e\uff1apositionName=" + position.getPositionName());
                showLoadingMessage("\u6b63\u5728\u5220\u9664\u4e2d,\u8bf7\u7a0d\u540e...");
                final InstallerApi installerApiService = AppApplication.getRemoteServiceFrom(PositionChoseActivity.this);
                if (installerApiService != null) {
                    // Uses the same io-to-main-thread pattern as the save, but calls
                    // deleteCompanyEmployeePosition with the token, the position id and companyId.
                    Observable.just(installerApiService)
                            .flatMap(new Function<InstallerApi, ObservableSource<ResponseData<String>>>() {
                                @Override
                                public ObservableSource<ResponseData<String>> apply(@NonNull InstallerApi installerApiService) throws Exception {
                                    return installerApiService.deleteCompanyEmployeePosition(SpHelper.getToken(), position.getId(), companyId);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResponseData<String>>() {
                                @Override
                                public void accept(@NonNull ResponseData<String> data) throws Exception {
                                    hideLoading();
                                    if (null != data && data.isSuccess()) {
                                        ToastUtils.show("\u5220\u9664\u6210\u529f");
                                        // The list reloads whether or not the deleted position is
                                        // the user's own.
                                        reload();//重新加载列表

                                        // When the user's own position was deleted, positionId -1
                                        // and an empty name are set as the result so the caller
                                        // clears that user's position. The activity does not
                                        // finish, so this result is delivered whenever the user
                                        // leaves the screen.
                                        if (user.getPosition() == position.getId()) {//如果删除的是当前员工的职位，那么将职位置空
                                            Intent intent = new Intent();
                                            intent.putExtra("positionId", -1);
                                            intent.putExtra("positionName", "");
                                            setResult(RESULT_FIRST_USER, intent);
                                        }
                                    } else {
                                        // On failure, the server's message is shown, or a default
                                        // delete-failure toast when that message is empty.
                                        if (!TextUtils.isEmpty(data.getMessage())) {
                                            ToastUtils.show(data.getMessage());
                                        } else {
                                            ToastUtils.show("\u5220\u9664\u5931\u8d25");
                                        }
                                    }
                                }

                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    hideLoading();
                                }
                            });
                } else {
                    hideLoading();
                    Toast.makeText(PositionChoseActivity.this, "api service is null", Toast.LENGTH_SHORT).show();
                }
            }
        });

        inputDialog.show();
        // The confirmation text includes the position's name in quotes.
        inputDialog.setReadOnlyText("\u5220\u9664\u540e\u76f8\u5173\u5458\u5de5\u7684\u804c\u4f4d\u5c06\u4f1a\u88ab\u6e05\u7a7a\uff0c\u786e\u5b9a\u5220\u9664\"" + position.getPositionName() + "\"\u804c\u4f4d\u5417\uff1f");
    }
}
