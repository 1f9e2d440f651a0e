package com.valvozo.qqa.anfang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.app.utils.IconFont;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.anfang.activity.EquipmentOptActivity;
import com.valvozo.qqa.anfang.adapter.EquipmentAdapter;
import com.valvozo.qqa.anfang.adapter.OnItemClickListener;
import com.valvozo.qqa.anfang.alarm.EquipmentListLoader;
import com.valvozo.qqa.anfang.alarm.FunctionLoader;
import com.valvozo.qqa.anfang.alarm.MinIntervalTransformer;
import com.valvozo.qqa.anfang.bean.AFEquipmentBean;
import com.valvozo.qqa.anfang.bean.Equipment;
import com.valvozo.qqa.anfang.bean.Video;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.QRCodeActivity;
import com.valvozo.qqa.installer.activity.QRToH5Activity;
import com.valvozo.qqa.installer.binding.AfLoginBinding;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.widget.GridSpacingItemDecoration;
import com.valvozo.qqa.installer.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class EquipmentFragment extends AbsDisposableFragment implements
    OnItemClickListener<AFEquipmentBean> {

  private EquipmentListLoader presenter;
  private AfLoginBinding binding;

  private BottomSheetDialog loadingDialog;
  private TextView loadingText;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.af_fragment_equipment, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.addButton.setText(IconFont.getIcon("icon-tianjia"));
    setupView(binding);
    loadList(false);
  }

  private String sourceId = "";

  private void setupView(AfLoginBinding binding) {
    if (binding == null) {
      return;
    }
    int type = 2;
    Bundle extra = getArguments();
    if (extra != null) {
      binding.setPlatformName(extra.getString("title", ""));
      sourceId = extra.getString("id", "");
      FunctionLoader.FUNCTION_SHARE.equals(sourceId);
      type = extra.getInt("type", 2);
      binding.setIsSelectedOfPlatform(1 == type || 0 == type);
    }
    LinearLayoutManager manager;
    GridSpacingItemDecoration decoration = null;
    if (2 == type) {
      manager = new GridLayoutManager(getContext(), 2);
      decoration = new GridSpacingItemDecoration(getContext(), 4);
    } else {
      manager = new LinearLayoutManager(getContext());
    }
    binding.recyclerView.setLayoutManager(manager);
    EquipmentAdapter adapter = new EquipmentAdapter(this, type);
    binding.recyclerView.setAdapter(adapter);
    if (decoration != null) {
      binding.recyclerView.addItemDecoration(decoration);
    }
    presenter = new EquipmentListLoader(this, binding, adapter, sourceId);

    binding.loginView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (SpHelper.getBoolean("isLogin")) {
          scanQrCode();
        } else {
          showLogin();
        }
      }
    });
  }

  private void showLogin() {
    LoginActivity.start(getContext());
  }

  private void loadList(boolean force) {
    if (presenter != null) {
      presenter.refresh(force);
    }
  }

  @Override
  public void onItemClick(int position, AFEquipmentBean item) {
    if (item == null) {
      return;
    }
    if (item.isAddEquipment()) {
      if (SpHelper.getBoolean("isLogin")) {
        scanQrCode();
      } else {
        showLogin();
      }
    } else if (!TextUtils.isEmpty(item.getUrl())) {
      if ("hostPlugin://scan2h5".equals(item.getUrl())) {
        Intent intent = new Intent(getActivity(), QRToH5Activity.class);
        intent.putExtra("data", item.getParams());
        startActivity(intent);
      } else {
        PluginLauncher.openH5(getActivity(), "qqs-client" + item.getUrl());
      }
    } else if (item.getVideo() != null) {
      openVideo(item.getVideo());
    } else if (!TextUtils.isEmpty(item.getUniqueIdentifier())) {
      loadEquipment(item.getText(), item.getId(), item.getUniqueIdentifier());
    }
  }

  private void openVideo(final Video video) {
    if (video == null) {
      return;
    }
    showLoading(video.getEquipmentAlias());
    addDisposable(Observable.just(video)
        .flatMap(new Function<Video, ObservableSource<ResponseData>>() {
          @Override
          public ObservableSource<ResponseData>
          apply(Video video) throws Exception {
            InstallerApi api = AppApplication.getRemoteServiceFrom(getContext());
            if (api == null) {
              return Observable.error(new Throwable("Api service is null "));
            }
            return api.checkEquipmentBelong(SpHelper.getToken(), video.getId());
          }
        })
        .compose(new MinIntervalTransformer<ResponseData>(800))
        .subscribeOn(Schedulers.b())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ResponseData>() {
          @Override
          public void accept(ResponseData responseData) throws Exception {
            if (responseData.isSuccess()) {
              PluginLauncher.showVideoWithShare(
                  getActivity(),
                  video,
                  !FunctionLoader.FUNCTION_SHARE.equals(sourceId));
            } else {
              ToastUtils.show(responseData.getMessage());
            }
            hideLoading();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            hideLoading();
            ToastUtils.show("验证权限请求失败，请稍后重试!");
          }
        }));
  }

  private void loadEquipment(String alias, final String id, final String uniqueIdentifier) {
    showLoading(alias);
    addDisposable(Observable.just(uniqueIdentifier)
        .flatMap(new Function<String, ObservableSource<ResponseData<Equipment>>>() {
          @Override
          public ObservableSource<ResponseData<Equipment>>
          apply(String uuId) throws Exception {
            InstallerApi api = AppApplication.getRemoteServiceFrom(getContext());
            if (api == null) {
              return Observable.error(new Throwable("Api service is null "));
            }
            if (FunctionLoader.FUNCTION_SHARE.equals(sourceId)) {
              return api.getShareEquipmentInfo(SpHelper.getToken(), uniqueIdentifier);
            } else {
              return api.getEquipmentInfo(SpHelper.getToken(), uniqueIdentifier);
            }
          }
        })
        .compose(new MinIntervalTransformer<ResponseData<Equipment>>(800))
        .subscribeOn(Schedulers.b())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ResponseData<Equipment>>() {
          @Override
          public void accept(ResponseData<Equipment> modelResponseData) throws Exception {
            if (modelResponseData.isSuccess()) {
              Equipment equipment = modelResponseData.getObj();
              equipment.setId(id);
              openEquipmentOpt(equipment);
            } else {
              ToastUtils.show(TextUtils.isEmpty(modelResponseData.getMessage()) ? "加载设备信息失败，请稍后重试!" : modelResponseData.getMessage());
            }
            hideLoading();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            hideLoading();
            if (!CommonUtils.isNetworkConnected()) {
              ToastUtils.showRes(R.string.toast_network_error);
            } else {
              ToastUtils.show("加载设备信息失败，请稍后重试!");
            }
          }
        }));
  }

  private void openEquipmentOpt(Equipment equipment) {
    if (equipment != null) {
      Intent intent = new Intent(getActivity(), EquipmentOptActivity.class);
      intent.putExtra("data", JSON.toJSONString(equipment));
      intent.putExtra("isShare", FunctionLoader.FUNCTION_SHARE.equals(sourceId));
      startActivityForResult(intent, 10010);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
      loadList(true);
    } else if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        bindEquipment(data.getStringExtra("data"));
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  public void showLoading(String text) {
    if (loadingDialog == null) {
      synchronized (BottomSheetDialog.class) {
        if (loadingDialog == null) {
          loadingDialog = new LoadingDialog(getActivity());
          loadingDialog.setCancelable(false);
          View v = LayoutInflater.from(getActivity()).inflate(R.layout.af_dialog_load_equipment_view, null);
          loadingText = v.findViewById(valvozo.push.R.id.text);
          loadingDialog.setContentView(v);
        }
      }
    }
    if (loadingText != null) {
      loadingText.setText(text);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  public void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void onLoadComplete() {
  }

  @Override
  public void onLoadError() {
  }

  private void scanQrCode() {
    Intent intent = new Intent(getActivity(), QRCodeActivity.class);
    startActivityForResult(intent, 10011);
  }

  private void bindEquipment(final String qrCode) {
    if (TextUtils.isEmpty(qrCode)) {
      return;
    }
    showLoadingDialog("正在添加设备...");
    addDisposable(Observable.just(qrCode)
        .flatMap(new Function<String, ObservableSource<ResponseData>>() {
          @Override
          public ObservableSource<ResponseData>
          apply(String s) throws Exception {
            InstallerApi api = AppApplication.getRemoteServiceFrom(
                AppApplication.getAppContext());
            if (api != null) {
              return api.bindUser(SpHelper.getToken(), qrCode);
            }
            return Observable.error(new NullPointerException("api service is null"));
          }
        })
        .compose(new MinIntervalTransformer<ResponseData>())
        .subscribeOn(Schedulers.b())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ResponseData>() {
          @Override
          public void accept(ResponseData responseData) throws Exception {
            hideLoadingDialog();
            if (responseData.isSuccess()) {
              ToastUtils.show("绑定成功!");
              loadList(true);
            } else {
              ToastUtils.show(responseData.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            hideLoadingDialog();
            ToastUtils.show("绑定设备失败，请稍后重试!");
          }
        }));
  }

}
