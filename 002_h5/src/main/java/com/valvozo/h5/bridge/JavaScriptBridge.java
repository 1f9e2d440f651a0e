/*
 * Exposes native actions to page script running in a WebView: each @JavascriptInterface method
 * takes plain strings or numbers from the page, usually parses a JSON argument with fastjson, and
 * hands the work to the host H5Activity or to the WebActions callback. WebView invokes these
 * methods on a background thread, so UI work is posted through runOnUiThread or RxJava's
 * main-thread scheduler. Results go back to the page either as return values or as JSCallBack
 * objects passed to callback.executeJS or H5Activity.sendCallback. Most failures become a toast
 * showing the exception message. Subclasses supply the activity class for new pages, the
 * authorization stream and the share UI.
 */
package com.valvozo.h5.bridge;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.bean.AuthRequest;
import com.valvozo.h5.bean.FooterItem;
import com.valvozo.h5.bean.GideMenu;
import com.valvozo.h5.bean.Indicator;
import com.valvozo.h5.bean.JSCallBack;
import com.valvozo.h5.bean.NavigationMenu;
import com.valvozo.h5.bean.SelectPicBean;
import com.valvozo.h5.bean.SelectorData;
import com.valvozo.h5.bean.ShareRequest;
import com.valvozo.h5.bean.TimeBuilder;
import com.valvozo.h5.bean.TopRight;
import com.valvozo.h5.bean.ViewPicBean;
import com.valvozo.h5.dialog.ConfirmDialog;
import com.valvozo.h5.utils.CacheUtils;
import com.valvozo.h5.utils.FileUtils;
import com.valvozo.h5.utils.ImageUtils;
import com.valvozo.h5.utils.NetworkUtils;
import com.valvozo.h5.utils.PhotoPicker;
import com.valvozo.h5.utils.ToastUtils;
import com.valvozo.h5.voice.VoiceRecorderDialog;
import com.valvozo.h5.widget.LoadingDialog;
import com.valvozo.web.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class JavaScriptBridge {

	/**
	 * Receiver of page-level UI requests such as titles, menus and pickers. Most posted runnables
	 * test it for null before use.
	 */
	private WebActions callback;
	/**
	 * Host screen used for threading, dialogs, key-value storage, tokens and starting new pages.
	 * Most methods use it without a null check.
	 */
	private H5Activity activity;

	public JavaScriptBridge(H5Activity activity, WebActions callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Runs synchronously on the bridge thread. callback.getUrl() is called twice, once for the log
	 * and once for the result. If it throws, including a NullPointerException from a null
	 * callback, a toast is shown and the page receives null.
	 */
	@JavascriptInterface
	public String getUrl() {
		try {
			Log.d("JavaScriptAppFunction", "getUrl:" + callback.getUrl());
			return callback.getUrl();
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
		return null;
	}

	/**
	 * The title and colour strings pass through unchanged. Only the UI update is deferred to the
	 * UI thread, so this returns to the page before the title actually changes.
	 */
	@JavascriptInterface
	public void setTitle(String title, String textColor) {
		try {
			Log.d("JavaScriptAppFunction", "setTitle:" + title + "," + textColor);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.initPageTitle(title, textColor);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * JavaScript picks this overload by argument count. It delegates with a null colour, leaving
	 * the colour decision to initPageTitle.
	 */
	@JavascriptInterface
	public void setTitle(String title) {
		try {
			Log.d("JavaScriptAppFunction", "setTitle:" + title);
			this.setTitle(title, null);
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	@JavascriptInterface
	public void setTitleIcon(String icon) {
		try {
			Log.d("JavaScriptAppFunction", "setTitleIcon:" + icon);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.setTitleIcon(icon);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	@JavascriptInterface
	public void dragRefresh() {
		try {
			Log.d("JavaScriptAppFunction", "dragRefresh");
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.dragRefresh();
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Parsing happens before posting, so malformed JSON is reported by the toast here and nothing
	 * reaches the UI thread.
	 */
	@JavascriptInterface
	public void setFootMenu(String menus) {
		try {
			Log.d("JavaScriptAppFunction", "setFootMenu:" + menus);
			final List<FooterItem> footItems = JSON.parseArray(menus, FooterItem.class);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.setFootMenu(footItems);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Alias kept for pages that call the singular name. It forwards the string unchanged.
	 */
	@JavascriptInterface
	public void setTopRight(final String topRights) {
		final String tr = topRights;
		setTopRights(tr);
	}

	/**
	 * Accepts either one object or an array. Null, an empty string or "{}" clears the buttons by
	 * passing an empty list.
	 */
	@JavascriptInterface
	public void setTopRights(final String topRights) {
		try {
			Log.d("JavaScriptAppFunction", "setTopRights:" + topRights);
			if (!TextUtils.isEmpty(topRights) && !"{}".equals(topRights)) {
				// Wraps a lone object so parseArray can read both forms. For example,
				// {"text":"Save"} becomes [{"text":"Save"}], while an input already starting with
				// "[" is left as is.
				String topRight = topRights.startsWith("{") ? "[" + topRights + "]" : topRights;
				final List<TopRight> topRights1 = JSON.parseArray(topRight, TopRight.class);
				this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (JavaScriptBridge.this.callback != null)
							JavaScriptBridge.this.callback.setTopRight(topRights1);
					}
				});
			} else {
				this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (JavaScriptBridge.this.callback != null)
							JavaScriptBridge.this.callback.setTopRight(new ArrayList<TopRight>());
					}
				});
			}
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	@JavascriptInterface
	public void hideTopRight() {
		try {
			Log.d("JavaScriptAppFunction", "hideTopRight");
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.hideTopRight();
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Opens a full new page with height -1. Through the public openModal, the back button and the
	 * token are both enabled.
	 */
	@JavascriptInterface
	public void openNew(String url) {
		Log.d("JavaScriptAppFunction", "openNew:" + url);
		this.openModal(url, -1);
	}

	/**
	 * Same as openNew except hasToken is false, so the new page always receives an empty "token"
	 * extra, whatever the URL.
	 */
	@JavascriptInterface
	public void openExternalApp(String url) {
		Log.d("JavaScriptAppFunction", "openExternalApp:" + url);
		openModal(url, -1, true,false);
	}

	/**
	 * Page-facing variant with a caller-chosen height. It always allows back navigation and token
	 * forwarding.
	 */
	@JavascriptInterface
	public void openModal(String url, int height) {
		this.openModal(url, height, true,true);
	}

	/**
	 * Parses a list of indicators and, before handing them over, marks one item as selected in
	 * every indicator that has more than one item.
	 */
	@JavascriptInterface
	public void setNavigator(final String json) {
		try {
			// Null or empty JSON gives a null list, which skips the selection pass and is passed
			// to setNavigator as null.
			final List<Indicator> indicators = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, Indicator.class);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d("JavaScriptAppFunction", "setNavigator:" + json);
					if(indicators != null && indicators.size() > 0){
						for(int i=0;i<indicators.size();i++){
							
							List<GideMenu> items = indicators.get(i).getItems();
							// Indicators with zero or one item are left without any selection
							// mark.
							if(items != null && items.size() > 1){
								//没有defaultItem 默认选择第一个
								//有defaultItem 选择defaultItem
								int num = 0;
								if(indicators.get(i).getDefaultItem() == null || indicators.get(i).getDefaultItem().equals("")){
									num = 0;
								}else{
									// The loop does not stop at the first match, so the last item
									// whose value equals defaultItem wins. For values [a, b, a]
									// with default "a", index 2 is selected. With no match, index
									// 0 stays.
									for(int j=0;j<items.size();j++){
										if(items.get(j).getValue().equals(indicators.get(i).getDefaultItem())){
											//选择defaultItem
											num = j;
										}
									}
								}
								items.get(num).setSelected(true);
							}
						}
					}
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.setNavigator(indicators);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Runs synchronously on the bridge thread rather than on the UI thread, so it can return the
	 * value directly. The result is null when callback is null or throws.
	 */
	@JavascriptInterface
	public String getNavValue(int index) {
		try {
			Log.d("JavaScriptAppFunction", "getNavValue:" + index);
			if (this.callback != null)
				return this.callback.getNavValue(index);
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
		return null;
	}

	/**
	 * The whole JSON is mapped to a JSCallBack and handed to the callback on the UI thread.
	 */
	@JavascriptInterface
	public void callParent(String json) {
		try {
			Log.d("JavaScriptAppFunction", "callParent");
			final JSCallBack back = JSON.parseObject(json, JSCallBack.class);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.callParent(back);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	@JavascriptInterface
	public void refreshParent() {
		try {
			Log.d("JavaScriptAppFunction", "refreshParent");
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.refreshParent();
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * The loading dialog is dismissed before finish() so it does not stay attached to a finishing
	 * activity. Its own try block lets finish() still run if the dismiss throws.
	 */
	@JavascriptInterface
	public void close() {
		try {
			Log.d("JavaScriptAppFunction", "close");
			try {
				if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
					this.loadingDialog.dismiss();
				}
			} catch (Exception e) {
				ToastUtils.showToast(this.activity, e.getMessage());
			}
			this.activity.finish();
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Finishes the activity that opened this one, if the host knows it. Otherwise it does nothing.
	 */
	@JavascriptInterface
	public void closeParent() {
		try {
			Log.d("JavaScriptAppFunction", "closeParent");
			if (this.activity.getParentActivity() != null)
				this.activity.getParentActivity().finish();
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Unlike most methods here, the dialog is created and shown directly on the calling bridge
	 * thread, without runOnUiThread.
	 */
	@JavascriptInterface
	public void alert(String message) {
		try {
			Log.d("JavaScriptAppFunction", "alert:" + message);

			ConfirmDialog alert = new ConfirmDialog(this.activity);
			alert.show();
			alert.hideCancelButton();
			alert.setMessage(message);
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Expects an object with message, callback and params keys. The "" + prefix turns a missing
	 * key into the text "null", so {"message":"Delete?","callback":"onOk"} yields callback "onOk"
	 * and params "null".
	 */
	@JavascriptInterface
	public void confirm(String json) {
		try {
			Log.d("JavaScriptAppFunction", "confirm:" + json);
			JSONObject contents = JSON.parseObject(json);
			final JSCallBack back = new JSCallBack();
			back.setCallback("" + contents.get("callback"));
			back.setParams("" + contents.get("params"));
			// Only onClick2 runs the page callback. Any other dialog outcome leaves the page
			// without a reply.
			ConfirmDialog alert = new ConfirmDialog(this.activity, new ConfirmDialog.ConfirmListener() {
				@Override
				public void onClick2() {
					JavaScriptBridge.this.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (JavaScriptBridge.this.callback != null)
								JavaScriptBridge.this.callback.executeJS(back);
						}
					});

				}
			});
			alert.show();
			alert.setMessage((String) contents.get("message"));
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Created lazily on the first showLoading and reused afterwards. It is shared by showLoading,
	 * hideLoading and close, and touched on both the UI and bridge threads.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * The time argument is a millisecond count in string form. The optional callback is the name
	 * of a script function to run if the timeout fires.
	 */
	@JavascriptInterface
	public void showLoading(final String time, final String callback) {
		try {
			Log.d("JavaScriptAppFunction", "showLoading:" + time + "," + callback);

			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.loadingDialog == null) {
						JavaScriptBridge.this.loadingDialog = new LoadingDialog(JavaScriptBridge.this.activity);
					}
					// Default of 60000 ms stays in force when time is null or not an integer. For
					// example, "5000" gives 5 seconds, while "5s" keeps 60 seconds.
					int times = 60000;
					try {
						times = Integer.parseInt(time);
					} catch (Exception e) {
					}
					// Each call replaces the timeout and listener on the same reused dialog, so
					// only the latest page callback fires.
					JavaScriptBridge.this.loadingDialog.setTimeout(times, new LoadingDialog.OnLoadingTimeoutListener() {
						@Override
						public void onTimeout(ProgressDialog progressDialog) {
							ToastUtils.showToast(JavaScriptBridge.this.activity, "");
							if (callback != null && !TextUtils.isEmpty(callback)) {
								JSCallBack back = new JSCallBack();
								back.setCallback(callback);
								JavaScriptBridge.this.callback.executeJS(back);
							}
						}
					});
					JavaScriptBridge.this.loadingDialog.show();
					if (JavaScriptBridge.this.loadingDialog.getWindow() != null) {
						JavaScriptBridge.this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					}
					// The layout, transparent background and non-cancelable flags are applied
					// after show(), on every call.
					JavaScriptBridge.this.loadingDialog.setContentView(R.layout.progress_dialog);
					JavaScriptBridge.this.loadingDialog.setIndeterminate(true);
					JavaScriptBridge.this.loadingDialog.setCancelable(false);
					JavaScriptBridge.this.loadingDialog.setCanceledOnTouchOutside(false);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Does nothing when showLoading was never called. The dialog object is kept for reuse.
	 */
	@JavascriptInterface
	public void hideLoading() {
		try {
			Log.d("JavaScriptAppFunction", "hideLoading");
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.loadingDialog != null) {
						JavaScriptBridge.this.loadingDialog.dismiss();
					}
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	@JavascriptInterface
	public void prompt(final String message) {
		Log.d("JavaScriptAppFunction", "prompt:" + message);
		try {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showToast(JavaScriptBridge.this.activity, message);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Alias that forwards the same JSON to selectPic.
	 */
	@JavascriptInterface
	public void selectImage(String json) {
		this.selectPic(json);
	}

	/**
	 * The outer JSON is a JSCallBack whose params field is itself a JSON string describing a
	 * SelectPicBean. length is the number of photos still allowed.
	 */
	@JavascriptInterface
	public void selectPic(final String json) {
		try {

			Log.d("JavaScriptAppFunction", "selectPic:" + json);

			JSCallBack jsontext = JSON.parseObject(json, JSCallBack.class);

			final SelectPicBean selectPic = JSON.parseObject(jsontext.getParams(), SelectPicBean.class);
			final int length = selectPic.getLength();
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A length of zero or less shows a toast instead of opening any picker.
					if (length > 0) {

						PhotoPicker instance = new PhotoPicker(JavaScriptBridge.this.activity, new PhotoPicker.Callback() {
							@Override
							public void onPhotosSelected(List<PhotoInfo> result) {
								if (result != null && result.size() > 0 && JavaScriptBridge.this.callback != null) {
									for (int i = 0; i < result.size(); i++) {
										// The original JSON is parsed again for each photo so
										// every callback gets its own object, because params is
										// overwritten per photo.
										JSCallBack jsontext1 = JSON.parseObject(json, JSCallBack.class);
										SelectPicBean selectPic1 = JSON.parseObject(jsontext1.getParams(), SelectPicBean.class);
										jsontext1.setParams("'http://androidlocalimg" + result.get(i).getPhotoPath() + "'");
										if (JavaScriptBridge.this.checkSelectPic(selectPic1, result.get(i).getPhotoPath())) {
											H5Activity.sendCallback(JavaScriptBridge.this.activity.getActivityId(), jsontext1);
										}
									}
								}
							}
						});
						// The camera permission is requested with request code 1, but the call
						// continues without waiting for the user's answer.
						if (ContextCompat.checkSelfPermission(JavaScriptBridge.this.activity,
								Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(JavaScriptBridge.this.activity, new String[] { Manifest.permission.CAMERA },
									1);
						}

						// A browse flag of null or true opens the gallery for up to length photos
						// with no crop factor. False goes straight to the camera.
						if (selectPic.getBrowse() == null || selectPic.getBrowse()) {

							instance.pickPhotos(JavaScriptBridge.this.activity.getSupportFragmentManager(), length, 0);

						} else {
							// The camera path is abandoned when the permission is not yet granted
							// at this moment, so the page must call again after the user allows
							// it.
							if (ContextCompat.checkSelfPermission(JavaScriptBridge.this.activity,
									Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
								Toast.makeText(JavaScriptBridge.this.activity, "", 0).show();

								return;
							}
							instance.takePhoto();

						}
					} else {
						Toast.makeText(JavaScriptBridge.this.activity, "\u56fe\u7247\u5df2\u8fbe\u5230\u6700\u5927\u5f20\u6570", 0).show();

					}
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * The JSCallBack is forwarded to the date picker on the UI thread, and the picker is left to
	 * report back to the page.
	 */
	@JavascriptInterface
	public void selectDate(String json) {
		try {
			Log.d("JavaScriptAppFunction", "selectDate:" + json);
			final JSCallBack back = JSON.parseObject(json, JSCallBack.class);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.selectDate(back);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * The JSON is parsed into a SelectorData and handed to the callback's selector on the UI
	 * thread.
	 */
	@JavascriptInterface
	public void selector(String json) {
		Log.d("JavaScriptAppFunction", "selector:" + json);
		try {
			final SelectorData selectorData = JSON.parseObject(json, SelectorData.class);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.selector(selectorData);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Same pattern as selectDate, routed to the week picker.
	 */
	@JavascriptInterface
	public void selectWeek(String json) {
		try {
			Log.d("JavaScriptAppFunction", "selectWeek:" + json);
			final JSCallBack back = JSON.parseObject(json, JSCallBack.class);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.selectWeek(back);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Same pattern as selectDate, routed to the year-month picker.
	 */
	@JavascriptInterface
	public void selectYearMonth(String json) {
		try {
			Log.d("JavaScriptAppFunction", "selectWeek:" + json);
			final JSCallBack back = JSON.parseObject(json, JSCallBack.class);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.selectYearMonth(back);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Same pattern as selectDate, routed to the time picker.
	 */
	@JavascriptInterface
	public void selectTime(String json) {
		try {
			Log.d("JavaScriptAppFunction", "selectTime:" + json);
			final JSCallBack back = JSON.parseObject(json, JSCallBack.class);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.selectTime(back);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * One-argument form: runs the plugin on the UI thread with empty extra arguments and discards
	 * the plugin's result.
	 */
	@JavascriptInterface
	public void callHostPlugin(final String name) {
		try {
			Log.d("JavaScriptAppFunction", "callHostPlugin:" + name);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JavaScriptBridge.this.activity.callPlugin(name, "", "");
				}
			});

		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Three-argument form: runs on the calling bridge thread so the plugin's string result can be
	 * returned to the page. The result is null on an exception.
	 */
	@JavascriptInterface
	public String callHostPlugin(String name, String name1, String name2) {
		try {
			Log.d("JavaScriptAppFunction", "callHostPlugin:" + name + "," + name1 + "," + name2);
			return this.activity.callPlugin(name, name1, name2);

		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
		return null;
	}

	/**
	 * The JSON is passed to callback.actions without parsing, so its format is defined entirely by
	 * the callback.
	 */
	@JavascriptInterface
	public void actions(final String json) {
		try {
			Log.d("JavaScriptAppFunction", "bottomPopup:" + json);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.actions(json);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in, without placing the call. The
	 * resolveActivity check makes devices without a dialer do nothing instead of throwing.
	 */
	@JavascriptInterface
	public void dial(final String number) {
		try {
			Log.d("JavaScriptAppFunction", "dial:" + number);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + number));
					if (intent.resolveActivity(JavaScriptBridge.this.activity.getPackageManager()) != null) {
						JavaScriptBridge.this.activity.startActivity(intent);
					}
				}
			});

		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * The JSON is parsed into a ViewPicBean, and the viewer is opened through the callback on the
	 * UI thread.
	 */
	@JavascriptInterface
	public void viewPic(final String json) {
		try {
			Log.d("JavaScriptAppFunction", "" + json);
			final ViewPicBean viewPicBean = JSON.parseObject(json, ViewPicBean.class);

			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.viewPic(viewPicBean);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Same pattern as selectDate, routed to the calendar picker.
	 */
	@JavascriptInterface
	public void selectCalendar(String json) {
		try {
			Log.d("JavaScriptAppFunction", "selectCalendar:" + json);
			final JSCallBack back = JSON.parseObject(json, JSCallBack.class);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.selectCalendar(back);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * The code string is passed unchanged to the callback on the UI thread.
	 */
	@JavascriptInterface
	public void show2dCode(final String code) {
		try {
			Log.d("JavaScriptAppFunction", "" + code);

			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.show2dCode(code);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Keys are scoped by suffixing the host's appId. For key "k" and appId "42" the stored key is
	 * "k42", and with a null appId the raw key is used. remove and get apply the same rule, so the
	 * three stay consistent.
	 */
	@JavascriptInterface
	public void put(String key, String value) {
		try {
			key = this.activity.getAppId() == null ? key : key + this.activity.getAppId();

			this.activity.putValue(key, value);
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Uses the same appId suffix rule as put, so it removes what put stored under the same appId.
	 */
	@JavascriptInterface
	public void remove(String key) {
		try {
			key = this.activity.getAppId() == null ? key : key + this.activity.getAppId();
			this.activity.removeValue(key);
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Uses the same appId suffix rule as put. It returns null after an exception.
	 */
	@JavascriptInterface
	public String get(String key) {
		try {

			key = this.activity.getAppId() == null ? key : key + this.activity.getAppId();
			return this.activity.getValue(key);
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
		return null;
	}

	/**
	 * Writes through CacheUtils with the application context and no appId suffix, so the value is
	 * shared across appIds, unlike put.
	 */
	@JavascriptInterface
	public void persist(String key, String value) {
		if (activity != null) {
			CacheUtils.put(activity.getApplicationContext(), key, (Object) value);
			Log.d("persist: ", key + "----" + value);
		}
	}

	/**
	 * Removes a key written by persist. The key is used as is, with no appId suffix.
	 */
	@JavascriptInterface
	public void evict(String key) {
		if (activity != null) {
			CacheUtils.remove(activity.getApplicationContext(), key);
		}
	}

	/**
	 * A missing key yields the default "", not null. Null is returned only when activity is null.
	 * The cache lookup runs twice, once for the log.
	 */
	@JavascriptInterface
	public String obtain(String key) {
		if (activity != null) {
			Log.d("obtain: ", key + "----" + CacheUtils.get(activity.getApplicationContext(), key, ""));
			return (String) CacheUtils.get(activity.getApplicationContext(), key, "");
		}
		return null;
	}

	/**
	 * Runs synchronously on the bridge thread and forwards to the callback's debug hook.
	 */
	@JavascriptInterface
	public void debug() {
		try {
			if (this.callback != null)
				this.callback.debug();
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Sets the host's touch-interception flag directly from the bridge thread, without posting to
	 * the UI thread.
	 */
	@JavascriptInterface
	public void interceptTouchEvent(final boolean intercept) {
		try {
			Log.d("JavaScriptAppFunction", "interceptTouchEvent:" + intercept);
			this.activity.setInterceptTouchEvent(intercept);
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Turns a local-image pseudo-URL produced by selectPic or selectCutImage into a quoted base64
	 * data URI. Any other input, a missing file or an exception yields "".
	 */
	@JavascriptInterface
	public String readFile(final String path) {
		try {
			Log.d("JavaScriptAppFunction", "readFile:" + path);
			if (path != null && path.startsWith("http://androidlocalimg")) {
				String p = path.replace("http://androidlocalimg", "");
				File file = new File(p);
				if (!file.exists()) {
					Log.d("JavaScriptAppFunction", "" + p);
					return "";
				}
				// The bitmap is decoded through ImageUtils.decodeSampled with 100 * 1024 as its
				// limit argument, then rotated by the angle ImageUtils.readDegree reports for the
				// file.
				Bitmap bitmap = ImageUtils.decodeSampled(p.replace("http://androidlocalimg", ""), 100 * 1024);
				bitmap = ImageUtils.rotate(bitmap, ImageUtils.readDegree(p.replace("http://androidlocalimg", "")));
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode reads the file's MIME type without loading pixels, and that
				// type labels the data URI.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(p, options);

				// The single quotes make the result a JavaScript string literal. For a JPEG this
				// gives 'data:image/jpeg;base64,...'.
				String result = "'data:" + options.outMimeType + ";base64," + ImageUtils.bitmapToBase64(bitmap) + "'";
				Log.d("JavaScriptAppFunction", "readFile:" + result);

				return result;

			} else {
				Log.d("JavaScriptAppFunction", "readFile:不是以http://androidlocalimg开头");
				return "";
			}

		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
		return "";
	}

	@JavascriptInterface
	public void setBottomBadge(final int index, final String count) {
		try {
			Log.d("JavaScriptAppFunction", "setBottomBadge:" + index + "," + count);

			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Hands the index and count text to the callback from the UI thread.
					JavaScriptBridge.this.callback.setBottomBadge(index, count);
				}
			});

		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Runs synchronously on the bridge thread and forwards both flags to the callback.
	 */
	@JavascriptInterface
	public void vibrateDing(final boolean value, final boolean vibrate) {
		if (this.callback != null)
			this.callback.vibrateDing(value, vibrate);
	}

	@JavascriptInterface
	public boolean isApplicationVisible() {

		try {
			Log.d("JavaScriptAppFunction", "isApplicationVisible");
			// The "" + prefix turns a null plugin result into "null", so only an exact "true"
			// returns true.
			return ("" + this.activity.callPlugin("isApplicationVisible", "isApplicationVisible", "")).equals("true");
		} catch (Exception e) {

			ToastUtils.showToast(this.activity, e.getMessage());
		}
		return false;
	}

	/**
	 * Observable.just has no subscribeOn, so parsing runs on the calling bridge thread and only
	 * delivery moves to the main thread. Null JSON is replaced with "", and parse errors reach the
	 * toast through the error consumer.
	 */
	@JavascriptInterface
	public void setNavMenu(final String callback, String json) {
		Observable.just(json == null ? "" : json).map(new Function<String, List<NavigationMenu>>() {
			@Override
			public List<NavigationMenu> apply(String s) throws Exception {
				return JSON.parseArray(s, NavigationMenu.class);
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<NavigationMenu>>() {
			@Override
			public void accept(List<NavigationMenu> navigationMenus) throws Exception {

				JavaScriptBridge.this.callback.setNavigationMenu(callback,navigationMenus);

			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				ToastUtils.showToast(JavaScriptBridge.this.activity, throwable.getMessage());
			}
		});

	}

	/**
	 * The token stored here is what openModal later forwards to child pages whose URL passes
	 * FileUtils.isTrustedUrl.
	 */
	@JavascriptInterface
	public void setToken(String token) {
		if (activity != null) {
			activity.setToken(token);
		}
	}

	/**
	 * Like openNew, but the page chooses whether the new screen shows back navigation.
	 */
	@JavascriptInterface
	public void openNewWithFlag(String url, boolean hasBack) {
		Log.d("JavaScriptAppFunction", "openNew:" + url);
		this.openModal(url, -1, hasBack,true);
	}

	/**
	 * Starts a new instance of getMainClazz() for a URL. The URL is either a plain string or a
	 * JSON object with url, params, appId and backUrl, and every relative URL is resolved by
	 * callback.getAbsoluteUrl.
	 */
	private void openModal(String url, int height, boolean hasBack,boolean hasToken) {

		try {
			Log.d("JavaScriptAppFunction", "openModal:" + url + "," + height);
			Intent intent = new Intent(this.activity, this.getMainClazz());
			// The object form is detected only by its first and last characters. For example,
			// {"url":"b.html","params":{"id":1}} takes this branch.
			if (url.startsWith("{") && url.endsWith("}")) {
				JSONObject contents = JSON.parseObject(url);
				String absoluteUrl = JavaScriptBridge.this.callback.getAbsoluteUrl("" + contents.get("url"));
				intent.putExtra("url", absoluteUrl);
				intent.putExtra("parentId", this.activity.getActivityId());
				// The session token goes only to URLs that FileUtils.isTrustedUrl accepts, and
				// only when hasToken is set. Otherwise the extra is an empty string.
				if(hasToken && FileUtils.isTrustedUrl(absoluteUrl)){
					intent.putExtra("token", this.activity.getToken());
				}else{
					intent.putExtra("token", "");
				}
				intent.putExtra("service_action", this.activity.getServiceAction());
				intent.putExtra("service_package", this.activity.getServicePackage());
				intent.putExtra("hasBack", hasBack);
				Map<String, String> ctm = null;
				// params is copied only when it is a JSON object, and every value is turned into
				// text, so {"id":1} arrives as "1".
				if (contents.get("params") != null && contents.get("params") instanceof JSONObject) {
					JSONObject params = (JSONObject) contents.get("params");
					Iterator<String> iteratorParams = params.keySet().iterator();
					ctm = new HashMap<String, String>();
					while (iteratorParams.hasNext()) {
						String key = iteratorParams.next();
						ctm.put(key, "" + params.get(key));
					}

					intent.putExtra("params", (Serializable) ctm);
				}

				String appId = contents.getString("appId");
				if (appId != null)
					intent.putExtra("appId", appId);

				intent.putExtra("height", height);
				if (contents.getString("backUrl") != null) {
					intent.putExtra("backUrl", JavaScriptBridge.this.callback.getAbsoluteUrl(contents.getString("backUrl")));
				}
				// A new task is started when the target appId differs from the current one,
				// including null to non-null and non-null to null. Current "a" with target "b" or
				// target null gets a separate document task, while matching ids stay in the
				// current task.
				if ((this.activity.getAppId() != null && !this.activity.getAppId().equals(appId))
						|| (this.activity.getAppId() == null && appId != null)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				}
				this.activity.startActivity(intent);
			} else {

				// The plain form strips every double quote, so "\"b.html\"" becomes b.html. No
				// params, appId or backUrl are sent in this form.
				String absoluteUrl = JavaScriptBridge.this.callback.getAbsoluteUrl(url.replace("\"", ""));
				intent.putExtra("url", absoluteUrl);
				intent.putExtra("parentId", this.activity.getActivityId());
				if(hasToken && FileUtils.isTrustedUrl(absoluteUrl)){
					intent.putExtra("token", this.activity.getToken());
				}else{
					intent.putExtra("token", "");
				}
				intent.putExtra("service_action", this.activity.getServiceAction());
				intent.putExtra("service_package", this.activity.getServicePackage());
				intent.putExtra("height", height);
				intent.putExtra("hasBack", hasBack);
				this.activity.startActivity(intent);
			}

		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Returns whether a picked image may be sent to the page. Without size validation every image
	 * passes. With it, the image must match the required width and height exactly.
	 */
	private boolean checkSelectPic(final SelectPicBean selectPic, String picPath) {
		if (!selectPic.isVidateSize()) {
			return true;
		}
		if (activity != null) {
			int sizes[] = ImageUtils.getImageSize(picPath);
			// Images whose size cannot be read, with either dimension not positive, are accepted
			// rather than rejected.
			if (sizes[0] > 0 && sizes[1] > 0) {
				// For a required 750x300, an 800x300 image shows a dialog and returns false, and
				// the page gets no callback for it. A custom msg replaces the default text.
				if (sizes[0] != selectPic.getWidth() || sizes[1] != selectPic.getHeight()) {
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppThemeDialog);
					String msg = selectPic.getMsg();
					builder.setMessage(TextUtils.isEmpty(msg) ? "\u62b1\u6b49\u53ea\u80fd\u4e0a\u4f20\u5927\u5c0f\u4e3a" + selectPic.getWidth() + "" + selectPic.getHeight() + "" : msg);
					builder.setPositiveButton("确定", null);
					builder.create().show();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * An empty request is ignored. Otherwise the request is parsed on the calling thread, and the
	 * subclass's authorizeObservable determines the rest of the work. Each non-null emitted
	 * JSCallBack is executed in the page on the main thread.
	 */
	@JavascriptInterface
	public void auth(String authRequest) {
		if(!TextUtils.isEmpty(authRequest)) {
			Observable.just(authRequest).flatMap(new Function<String, ObservableSource<JSCallBack>>() {
				@Override
				public ObservableSource<JSCallBack> apply(String s) throws Exception {
					AuthRequest request = JSON.parseObject(s, AuthRequest.class);
					return authorizeObservable(request);
				}
			}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSCallBack>() {
				@Override
				public void accept(final JSCallBack o) throws Exception {
					if (o != null) {
						if (callback != null) {
							callback.executeJS(o);
						}
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					// Errors without a message are dropped silently, and the others are shown as a
					// toast.
					if(!TextUtils.isEmpty(throwable.getMessage())) {
						ToastUtils.showToast(JavaScriptBridge.this.activity, throwable.getMessage());
					}
				}
			});
		}
	}

	/**
	 * Subclasses turn an AuthRequest into a stream of callbacks that auth runs in the page.
	 */
	public abstract  Observable<JSCallBack> authorizeObservable(AuthRequest request);

	/**
	 * 显示分享功能
	 *
	 * 分享动作触发
	 * @param shareRequest 分享参数
	 */
	public abstract  void showShare(ShareRequest shareRequest);

	/**
	 * The title argument is actually a ShareRequest JSON. showShare receives the parsed request on
	 * the main thread, while parse errors are only printed.
	 */
	@JavascriptInterface
	public void share(final String shareTitle) {
		if(!TextUtils.isEmpty(shareTitle)) {
			Observable.just(shareTitle).map(new Function<String, ShareRequest>() {
				@Override
				public ShareRequest apply(String s) throws Exception {
					ShareRequest request = JSON.parseObject(s, ShareRequest.class);
					return request;

				}
			}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShareRequest>() {
				@Override
				public void accept(ShareRequest shareRequest) throws Exception {
					showShare(shareRequest);
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					throwable.printStackTrace();
				}
			});
		}
	}

	/**
	 * Same pattern as selectDate, routed to the hour-and-minute picker, without logging.
	 */
	@JavascriptInterface
	public void selectHoursMins(String json) {
		try {
			final JSCallBack back = JSON.parseObject(json, JSCallBack.class);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.selectHoursMins(back);
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Parsing runs on the io scheduler and the picker opens on the main thread. The reply callback
	 * carries the name from the TimeBuilder with null params.
	 */
	@JavascriptInterface
	public void pickerTime(String timeBuilder) {
		if(!TextUtils.isEmpty(timeBuilder)) {

			Observable.just(timeBuilder).map(new Function<String, TimeBuilder>() {
				@Override
				public TimeBuilder apply(String s) throws Exception {
					return JSON.parseObject(s, TimeBuilder.class);
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TimeBuilder>() {
				@Override
				public void accept(final TimeBuilder timeBuilder) throws Exception {
					if (callback != null) {
						callback.pickerTime(timeBuilder, new JSCallBack(timeBuilder.getCallback(), null));
					}
				}
			});
		}
	}

	/**
	 * The activity class that openModal starts for every new page.
	 */
	public abstract Class<? extends H5Activity> getMainClazz();

	/**
	 * Forwards to the callback's disableRefresh on the UI thread.
	 */
	@JavascriptInterface
	public void disableRefresh() {
		try {
			Log.d("JavaScriptAppFunction", "disableRefresh");
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JavaScriptBridge.this.callback != null)
						JavaScriptBridge.this.callback.disableRefresh();
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Same flow as selectPic, but it always picks exactly one gallery photo and passes factor to
	 * the picker as the crop ratio. A factor of zero or less shows a toast instead.
	 */
	@JavascriptInterface
	public void selectCutImage(final String json) {
		try {
			Log.d("JavaScriptAppFunction", "selectCutImage:" + json);

			JSCallBack jsontext = JSON.parseObject(json, JSCallBack.class);

			final SelectPicBean selectPic = JSON.parseObject(jsontext.getParams(), SelectPicBean.class);
			final double factor = selectPic.getFactor();
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (factor > 0) {

						PhotoPicker instance = new PhotoPicker(JavaScriptBridge.this.activity, new PhotoPicker.Callback() {
							@Override
							public void onPhotosSelected(List<PhotoInfo> result) {

								if (result != null && result.size() > 0 && JavaScriptBridge.this.callback != null) {
									for (int i = 0; i < result.size(); i++) {
										JSCallBack jsontext1 = JSON.parseObject(json, JSCallBack.class);
										SelectPicBean selectPic1 = JSON.parseObject(jsontext1.getParams(), SelectPicBean.class);
										jsontext1.setParams("'http://androidlocalimg" + result.get(i).getPhotoPath() + "'");
										if (JavaScriptBridge.this.checkSelectPic(selectPic1, result.get(i).getPhotoPath())) {
											H5Activity.sendCallback(JavaScriptBridge.this.activity.getActivityId(), jsontext1);
										}
									}
								}
							}
						});

						instance.pickPhotos(JavaScriptBridge.this.activity.getSupportFragmentManager(), 1, (float) factor);

					} else {
						Toast.makeText(JavaScriptBridge.this.activity, "\u6846\u9ad8\u6bd4<=0\u4e0d\u5408\u6cd5!", 0).show();

					}
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Opens the voice recorder. The callback name is read from the JSON only when recording
	 * finishes, and the local file path is sent as params.
	 */
	@JavascriptInterface
	public void gotoRecord(String json) {
		try {
			Log.d("JavaScriptAppFunction", "gotoRecord:" + json);
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new VoiceRecorderDialog(activity, new VoiceRecorderDialog.OnRecordListener() {
						@Override
						public void onRecordFinished(String localVoiceFilePath) {
							JSONObject jsontext = JSON.parseObject(json);
							final JSCallBack back = new JSCallBack();
							back.setCallback("" + jsontext.get("callback"));
							back.setParams("" + localVoiceFilePath);
							if (JavaScriptBridge.this.callback != null)
								JavaScriptBridge.this.callback.gotoRecord(back);
						}
					}).show();
				}
			});
		} catch (Exception e) {
			ToastUtils.showToast(this.activity, e.getMessage());
		}
	}

	/**
	 * Runs synchronously on the bridge thread and passes the page's integer flag to the callback
	 * unchanged.
	 */
	@JavascriptInterface
	public void showBackPress(final int showBackPress) {
		if (this.callback != null)
			this.callback.showBackPress(showBackPress);
	}

	/**
	 * Runs on the bridge thread. The header is stored by the callback and does nothing when
	 * callback is null.
	 */
	@JavascriptInterface
	public void setHeader(String key, String value) {
		if (this.callback != null) {
			this.callback.setHeader(key, value);
		}
	}

	/**
	 * Counterpart of setHeader. It forwards the key for removal and also skips a null callback.
	 */
	@JavascriptInterface
	public void removeHeader(String key) {
		if (this.callback != null) {
			this.callback.removeHeader(key);
		}
	}

	@JavascriptInterface
	public String getH5Version() {
		// Returns the Android OS release string, such as "9", not a version of the page or the
		// app.
		return Build.VERSION.RELEASE;
	}

	@JavascriptInterface
	public void setAppId(String appId) {
		// Changes the appId used for the key suffix in put, get and remove and for the task
		// decision in openModal.
		this.activity.setAppId(appId);
	}

	@JavascriptInterface
	public String getIpAddress() {
		// Any exception yields an empty string, so the page never receives null from this method.
		try {
			return NetworkUtils.getIpAddress(activity.getApplicationContext());
		} catch (Exception e) {
		}
		return "";
	}

}
