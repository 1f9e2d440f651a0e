/*
 * Serves one equipment fragment per bean, passing the bean's type, title and id as arguments.
 * setBeans replaces the beans and arms a counter that makes the next calls to getItemPosition
 * report POSITION_NONE, one per page, so the pager drops existing fragments and builds new ones
 * from the fresh data. The counter is read and changed only under the adapter's lock.
 */
package com.valvozo.qqa.anfang.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvozo.qqa.anfang.bean.AFFragmentBean;
import com.valvozo.qqa.anfang.fragment.EquipmentFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EquipmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<AFFragmentBean> beans = new ArrayList<>();

    public EquipmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /* number of pages still to be reported as POSITION_NONE, so their fragments get recreated */
    private volatile int pendingResetCount = 0;

    @Override
    public Fragment getItem(int position) {
        // A position with no bean still yields a fragment, only without arguments.
        Fragment fragment = new EquipmentFragment();
        AFFragmentBean bean = getBean(position);
        if (bean != null) {
            Bundle args = new Bundle();
            args.putInt("type", bean.getType());
            args.putString("title", bean.getTitle());
            args.putString("id", bean.getId());
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one pending reset. For example, after setBeans with 3 beans, the next
        // 3 calls return POSITION_NONE and later calls fall back to the default result.
        synchronized (this) {
            if (pendingResetCount <= 0) {
                return super.getItemPosition(object);
            }
            pendingResetCount--;
            return POSITION_NONE;
        }
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    private AFFragmentBean getBean(int location) {
        AFFragmentBean bean = null;
        if (location >= 0 && location < beans.size()) {
            bean = beans.get(location);
        }
        return bean;
    }

    /**
     * The reset counter is set only for a non-empty collection; null or empty clears the beans but
     * keeps any count left over from before.
     */
    public final void setBeans(Collection<? extends AFFragmentBean> items) {
        synchronized (this) {
            beans.clear();
            if (items != null && items.size() >= 1) {
                beans.addAll(items);
                pendingResetCount = beans.size();
            }
            notifyDataSetChanged();
        }
    }
}
