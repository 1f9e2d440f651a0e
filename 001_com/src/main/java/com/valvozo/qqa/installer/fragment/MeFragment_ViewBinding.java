/*
 * Binds MeFragment's profile views and click handlers to a layout with Butter Knife and releases
 * them again. The constructor looks up each required view in the source view, assigns the typed
 * fields on the fragment and attaches a debouncing click listener that forwards to a fragment
 * method. unbind must run once, after the fragment is done with its views. It clears the
 * fragment's fields and detaches every listener this class attached.
 */
package com.valvozo.qqa.installer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvozo.qqa.installer.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind. Null means the bindings were already
   * cleared.
   */
  private MeFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners. Two of them,
   * tv_store and tv_order, are also fragment fields; the other five exist only here.
   */
  private View storeView;
  private View orderView;
  private View walletView;
  private View manualView;
  private View changeCompanyView;
  private View serviceView;
  private View addServiceView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.llPersonInfo, "field 'llPersonInfo'", LinearLayout.class);
    // tv_store is handed to the fragment as a plain View with no cast, while tv_order below is
    // cast to TextView. Only tv_order must therefore be a TextView in the layout.
    view = Utils.findRequiredView(source, R.id.tv_store, "field 'tv_store' and method 'tv_store'");
    target.tv_store = view;
    storeView = view;
    // Butter Knife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession, so tv_store() is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_store();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tv_order' and method 'tv_order'");
    target.tv_order = Utils.castView(view, R.id.tv_order, "field 'tv_order'", TextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_order(v);
      }
    });
    // The wallet, manual, change-company, service and add-service views are bound for their click
    // handler only, so the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'towallet'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.towallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manual, "method 'manual'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.manual(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChangeCompany, "method 'changeCompany'");
    changeCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCompany(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'rl_service'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_service(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addService, "method 'tv_addService'");
    addServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_addService(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call to unbind throws here rather than reaching a null view field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a failure partway through leaves this binding
    // marked as cleared.
    this.target = null;

    target.tvName = null;
    target.tvMobile = null;
    target.tvCompany = null;
    target.tv_service = null;
    target.ivPhoto = null;
    target.llPersonInfo = null;
    target.tv_store = null;
    target.tv_order = null;

    // Detaching each listener drops the anonymous listener's reference to the fragment, so a view
    // that outlives the fragment does not keep it in memory.
    storeView.setOnClickListener(null);
    storeView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    manualView.setOnClickListener(null);
    manualView = null;
    changeCompanyView.setOnClickListener(null);
    changeCompanyView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    addServiceView.setOnClickListener(null);
    addServiceView = null;
  }
}
