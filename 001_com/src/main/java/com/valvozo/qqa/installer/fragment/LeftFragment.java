/*
 * Shows a side menu made of a horizontal top list, a vertical divided center list and a bottom
 * title. onViewCreated binds the views, injects and attaches MenuPresenter, and builds the two
 * RecyclerViews. It then asks the presenter for the local menus and the bottom menu. The presenter
 * answers through the MenuView callbacks: showMenus and updateMenus refill the two lists the
 * adapters hold, showTitle sets the bottom text, and the error and loading callbacks do nothing.
 */
package com.valvozo.qqa.installer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.adapter.LeftMenuAdapter;
import com.valvozo.qqa.installer.adapter.MenuAdapter;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.presenter.MenuPresenter;
import com.valvozo.qqa.installer.view.MenuView;
import com.valvozo.qqa.installer.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LeftFragment extends Fragment implements MenuView {


    @BindView(R.id.rvTop)
    RecyclerView rvTop;
    @BindView(R.id.rvCenter)
    RecyclerView rvCenter;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.ivBottom)
    ImageView ivBottom;
    private MenuAdapter centerAdapter;
    private LeftMenuAdapter topAdapter;
    /**
     * The adapters are built on topMenus and centerMenus, so these lists must be changed in place
     * and never reassigned.
     */
    private List<Menu> topMenus = new ArrayList<>();
    private List<Menu> centerMenus = new ArrayList<>();


    @Inject
    MenuPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main_left, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding comes first because setupRecyclerViews and showTitle use the bound views.
        ButterKnife.bind(this, view);

        // presenter stays null until injection, so attachView can only follow it.
        AppApplication.sInstance.getAppComponent().injectLeftFragment(this);
        presenter.attachView(this);


        // The adapters must exist before the load calls, since the callbacks those calls trigger
        // notify topAdapter and centerAdapter.
        setupRecyclerViews();

        presenter.loadLocalMenus(getContext());

        presenter.loadBottomMenu();

    }


    private void setupRecyclerViews() {
        rvTop.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTop.setAdapter(topAdapter = new LeftMenuAdapter(topMenus, rvTop));

        rvCenter.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvCenter.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL_LIST));
        rvCenter.setAdapter(centerAdapter = new MenuAdapter(centerMenus));
    }

    @Override
    public void showMenus(List<Menu> topMenu, List<Menu> centerMenu) {
        // Replaces the contents of both lists, then notifies both adapters; a null argument would
        // make addAll throw.
        topMenus.clear();
        centerMenus.clear();
        topMenus.addAll(topMenu);
        centerMenus.addAll(centerMenu);
        topAdapter.notifyDataSetChanged();
        centerAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateMenus(List<Menu> topMenu, List<Menu> centerMenu) {
        topMenus.clear();
        centerMenus.clear();
        topMenus.addAll(topMenu);
        centerMenus.addAll(centerMenu);
        topAdapter.notifyDataSetChanged();
        centerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTitle(String title) {
        tvBottom.setText(title);
    }

    /**
     * Errors, loading and session expiry have no visible effect on this fragment.
     */
    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showError(@StringRes int errorMsgResId) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void hideLoading(long delay) {

    }
}
