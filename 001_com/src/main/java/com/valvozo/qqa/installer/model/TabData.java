/*
 * Describes one tab: its title, default and checked icon resources, up to two right-side title
 * images and the Fragment it shows. The full constructor inflates the tab view at once and binds
 * the title and a state drawable. Afterwards, setChecked switches the icon by toggling the image's
 * enabled state, and setBadge shows a count. Subclasses can override the right-icon click
 * callbacks, which do nothing here.
 */
package com.valvozo.qqa.installer.model;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvozo.app.utils.CommonUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;

public abstract class TabData {
	private String title; // tab选项卡标题
	private int defIcon; // tab icon default
	private int checkedIcon;// tab icon checked
	private int titleRightImg; // Fragment上方右侧的图标
	private int titleRightImg2; // Fragment上方右侧的图标
	private Fragment fragment;// tab对应的fragment
	/**
	 * These view fields are filled only by initView; they stay null after the no-arg constructor
	 * until initView runs.
	 */
	private TextView tvTitle;
	private TextView txtBadgeView;
	private ImageView image;
	private View view;

	/**
	 * Leaves every field unset and inflates nothing, so initView must run before setChecked or
	 * getTabView is useful.
	 */
	public TabData() {

	}

	public TabData(String title, int titleRightImg, int titleRightImg2, Fragment fragment, int defIcon, int checkedIcon) {
		this.title = title;
		this.titleRightImg = titleRightImg;
		this.titleRightImg2 = titleRightImg2;
		this.fragment = fragment;
		this.defIcon = defIcon;
		this.checkedIcon = checkedIcon;
		// Runs last, so the title and icons assigned above are already set when the view is bound.
		initView();
	}

	public void initView() {
		view = CommonUtils.inflate(R.layout.footer_item);
		image = (ImageView)view.findViewById(R.id.icon);
		tvTitle = (TextView)view.findViewById(R.id.tvName);
		txtBadgeView = (TextView)view.findViewById(R.id.badge);
		tvTitle.setText(title);
		// Uses the application instance as the Context for loading the drawables.
		image.setBackground(newSelector(AppApplication.sInstance, defIcon, checkedIcon));
	}

	/**
	 * A StateListDrawable uses the first entry whose states match, so the enabled entry must come
	 * before the empty catch-all entry. An enabled view shows idPressed, and any other view shows
	 * idNormal. Passing -1 for either id leaves that state without a drawable.
	 */
	public StateListDrawable newSelector(Context context, int idNormal, int idPressed) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
		Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
		bg.addState(new int[] {android.R.attr.state_enabled }, pressed);
		bg.addState(new int[] {}, normal);
		return bg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleRightImg() {
		return titleRightImg;
	}

	public void setTitleRightImg(int titleRightImg) {
		this.titleRightImg = titleRightImg;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public int getDefIcon() {
		return defIcon;
	}

	public void setDefIcon(int defIcon) {
		this.defIcon = defIcon;
	}

	public int getCheckedIcon() {
		return checkedIcon;
	}

	public void setCheckedIcon(int checkedIcon) {
		this.checkedIcon = checkedIcon;
	}

	public int getTitleRightImg2() {
		return titleRightImg2;
	}

	public void setTitleRightImg2(int titleRightImg2) {
		this.titleRightImg2 = titleRightImg2;
	}

	public View getTabView() {
		return view;
	}

	/**
	 * 用于点击右侧图标之后的回调
	 */
	public void OnTvRightClick(View v) {
	}

	public void OnIvRightClick(View view) {

	}

	public void OnIvRightClick2(View view) {

	}

	/**
	 * 底部提示数量view
	 */
	public void setBadge(int count) {
		// Without a bound badge view the call does nothing.
		if (txtBadgeView != null) {
			// Counts of zero or less hide the badge but still reset the text to "0". Counts from 1
			// to 99 are shown as numbers, and anything larger, such as 150, shows "99+".
			if (count <= 0) {
				txtBadgeView.setText("0");
				txtBadgeView.setVisibility(View.INVISIBLE);
			} else if (count <= 99) {
				txtBadgeView.setVisibility(View.VISIBLE);
				txtBadgeView.setText(String.valueOf(count));
			} else {
				txtBadgeView.setVisibility(View.VISIBLE);
				txtBadgeView.setText("99+");
			}
		}
	}

	/**
	 * As in newSelector, the enabled entry comes first, so an enabled view gets enableColor and
	 * every other view gets defaultColor.
	 */
	private ColorStateList createColorStateList(final int enableColor,
												final int defaultColor) {
		final int[] colors = new int[] { enableColor, defaultColor };
		final int[][] states = new int[][] { new int[] { android.R.attr.state_enabled }, new int[] {} };
		final ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}

	/**
	 * Requires initView to have run. Enabling the image makes the selector from initView show the
	 * checked icon, while the title is marked activated instead of enabled.
	 */
	public void setChecked(boolean pos) {
		image.setEnabled(pos);
		tvTitle.setActivated(pos);
	}
}
