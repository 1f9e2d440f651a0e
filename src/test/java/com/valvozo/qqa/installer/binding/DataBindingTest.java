package com.valvozo.qqa.installer.binding;

import static org.junit.Assert.assertNotNull;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvozo.AppTestSupport;
import com.valvozo.qqa.anfang.fragment.AnFangFragment;
import com.valvozo.qqa.anfang.fragment.EquipmentFragment;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The security tab inflates its layouts through DataBindingUtil; what is set on a binding shows. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest extends AppTestSupport {

    private static TextView shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragment(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not attached");
    }

    @Test
    public void securityTabBindsItsStateWelcomeCountsAndEquipmentRows() {
        JSONObject host = new JSONObject();
        host.put("id", "e1");
        host.put("owner", DEMO_PHONE);
        host.put("uniqueIdentifier", "U1");
        host.put("brandName", "报警主机");
        host.put("equipmentAlias", "客厅");
        backend.table("equipment").add(host);
        MainActivity main = loginAndOpenMain();
        main.selectTab(3);
        AnFangFragment anFang = fragment(main.getSupportFragmentManager().getFragments(), AnFangFragment.class);
        View root = anFang.getView();
        waitFor(() -> shown(root, "报警主机") != null);

        assertNotNull(shown(root, app().getString(R.string.af_defend)));
        assertNotNull(shown(root, "演示用户"));
        assertNotNull(shown(root, "设备"));
        assertNotNull(shown(root, "客厅"));
        View equipmentRoot = fragment(anFang.getChildFragmentManager().getFragments(), EquipmentFragment.class).getView();
        AfLoginBinding binding = DataBindingUtil.getBinding(equipmentRoot);
        binding.setPlatformName("我的设备");
        binding.executePendingBindings();
        assertNotNull(shown(equipmentRoot, "我的设备"));
        assertNotNull(shown(equipmentRoot, "1/0"));
    }
}
