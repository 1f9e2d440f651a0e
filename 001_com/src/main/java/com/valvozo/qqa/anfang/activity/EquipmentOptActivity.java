package com.valvozo.qqa.anfang.activity;

import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.anfang.bean.Equipment;
import com.valvozo.qqa.anfang.bean.EquipmentOpt;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.binding.DefenseItemBinding;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The operation screen of an alarm host: shows whether it is armed, sends an operation (arm, disarm, ...) and
 * checks its result; opens the control history and the alarm list. Result OK once the host was operated.
 */
public class EquipmentOptActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private DefenseItemBinding binding;
    private Equipment equipment;
    private boolean isShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.af_activity_equipment_opt);
        equipment = JSON.parseObject(getIntent().getStringExtra("data"), Equipment.class);
        isShare = getIntent().getBooleanExtra("isShare", false);
        if (equipment == null) {
            finish();
            return;
        }
        binding.ctrlButton.setOnClickListener(v -> chooseOperation());
        binding.defenceAreaButton.setOnClickListener(v -> EquipmentCtrlInfoActivity.start(this, equipment.getUniqueIdentifier()));
        binding.optionView.setOnClickListener(v -> AlarmMessageActivity.start(this, equipment.getId(), "", isShare));
        showEquipment();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void showEquipment() {
        binding.titleView.setText(equipment.getEquipmentAlias());
        binding.setTitleValue(equipment.getStatusContent());
        boolean running = equipment.getCurrentStatus() != 2 && equipment.getCurrentStatus() != -1;
        binding.setRunning(running);
        binding.runningView.setRunning(running);
        binding.setOptionMode(equipment.isHasWarning() ? 1 : 0);
        binding.setLockReason(equipment.getIsLocked() == 1 ? equipment.getRemark() : "");
        binding.equipmentLockLayout.setVisibility(equipment.getIsLocked() == 1 ? View.VISIBLE : View.GONE);
        binding.setFooterText(equipment.getOperateTime());
        binding.executePendingBindings();
    }

    private void chooseOperation() {
        final List<EquipmentOpt> opts = equipment.getOptInfo();
        if (opts == null || opts.isEmpty() || equipment.getIsLocked() == 1) {
            Toast.makeText(this, "该设备暂不可操作", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[opts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = opts.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> operate(opts.get(which))).show();
    }

    private void operate(EquipmentOpt opt) {
        InstallerApi api = AppApplication.getRemoteServiceFrom(this);
        if (api == null) {
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        String groupCode = TextUtils.isEmpty(opt.getGroupCode()) ? equipment.getGroupCode() : opt.getGroupCode();
        disposables.add(api.hostOperate(SpHelper.getToken(), equipment.getUniqueIdentifier(), groupCode, opt.getOpt(), equipment.getDeviceId())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return io.reactivex.Observable.just(response);
                    }
                    return api.checkOperateResult(SpHelper.getToken(), response.getObj());
                })
                .flatMap(result -> reload(api, result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, result.isSuccess() ? result.getObj() : result.getMessage(), Toast.LENGTH_SHORT).show();
                    if (result.isSuccess()) {
                        setResult(RESULT_OK);
                        showEquipment();
                    }
                }, throwable -> {
                    binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }));
    }

    private io.reactivex.Observable<ResponseData<String>> reload(InstallerApi api, ResponseData<String> result) {
        if (!result.isSuccess()) {
            return io.reactivex.Observable.just(result);
        }
        return (isShare ? api.getSharedEquipmentInfo(SpHelper.getToken(), equipment.getUniqueIdentifier())
                : api.getEquipmentInfo(SpHelper.getToken(), equipment.getUniqueIdentifier()))
                .map(info -> {
                    if (info.isSuccess() && info.getObj() != null) {
                        equipment = info.getObj();
                    }
                    return result;
                });
    }
}
