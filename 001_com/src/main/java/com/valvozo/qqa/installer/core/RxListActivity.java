/*
 * Base screen for a list: it finds a RecyclerView and a SwipeRefreshLayout, fills an
 * ObjectListAdapter built from the subclass's view holders, and loads items from the Observable
 * the subclass returns. fetchData subscribes on the io scheduler, delivers on the main thread, and
 * on success replaces the adapter's items; the loading flag stops a second request from starting
 * while one is in flight. Loads start on resume when the list is empty or the subclass asks, and
 * on pull-to-refresh. Glide requests pause while the list is dragged, and the pending request is
 * disposed in onDestroy.
 */
package com.valvozo.qqa.installer.core;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.valvozo.im.base.BaseItemAdapter;
import com.valvozo.im.base.ItemViewHolder;
import com.valvozo.im.base.ObjectListAdapter;
import com.valvozo.qqa.installer.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;

/**
 * <h1>RxListActivity</h1>
 * RxJava的简单封装, 用于展示列表页面
 *
 */
public abstract class RxListActivity<T> extends BaseActivity {

  /**
   * Handle of the latest fetch, kept so cancelRequest can dispose it; each new fetch overwrites
   * it.
   */
  protected Disposable requestDisposable = null;

  public SwipeRefreshLayout refreshLayout;

  public RecyclerView recyclerView;
  private ObjectListAdapter<T> adapter;
  private RequestManager requestManager;

  /**
   * Volatile because the subscription and disposal callbacks write it while callers read it; it is
   * true only between subscribe and success, error or disposal.
   */
  private volatile boolean loading = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  protected final void reload(){
    // A plain reload neither shows the spinner nor passes needRefresh.
    fetchData(false, false);
  }

  /**
   * refresh only controls the spinner, while needRefresh is handed to createObservable.
   * Pull-to-refresh passes (false, true) because the layout is already showing its own indicator.
   */
  protected final void fetchData(boolean refresh, boolean needRefresh){
    // 不会有并发请求
    if(isLoading()) {
      return;
    }
    if(refresh) {
      showRefreshing();
    }
    Observable<List<T>> observable = createObservable(needRefresh);
    // A subclass may return null to skip loading; the spinner is then hidden and nothing is
    // subscribed.
    if(observable == null){
      loading = false;
      hideRefreshing();
      return;
    }
    // Set before subscribing so that another call is rejected until a result, an error or disposal
    // clears the flag.
    loading = true;
    requestDisposable = observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnDispose(() -> loading = false)
        .subscribe(v -> {
          loading = false;
          onDataLoaded(v);
        }, e -> {
          loading = false;
          onLoadError(e);
        });
  }

  /**
   * Replaces all items rather than appending, then redraws the whole list.
   */
  protected void onDataLoaded(List<T> data) {
    hideRefreshing();
    if(adapter != null) {
      adapter.setItems(data);
    }
    notifyDataChanged();
  }

  protected void onLoadError(Throwable throwable) {
    hideRefreshing();
  }

  public void notifyDataChanged(){
    if(adapter == null) {
      return;
    }
    adapter.notifyDataSetChanged();
  }

  public void smoothScrollToEnd(){
    if(adapter == null) {
      return;
    }
    smoothScrollTo(adapter.getItemCount());
  }

  public List<T> getItems(){
    return adapter == null ? null : adapter.getItems();
  }

  public T getItem(int position){
    return adapter == null ? null : adapter.getItem(position);
  }

  public void addItems(Collection<T> data) {
    if(adapter == null) {
      return;
    }
    // This replaces the adapter's items, while appendItems adds to them; neither method, nor
    // addItem, calls notifyDataChanged.
    adapter.setItems(data);
  }

  public void appendItems(Collection<T> data) {
    if(adapter == null) {
      return;
    }
    adapter.addItems(data);
  }

  public void addItem(T item){
    if(adapter == null) {
      return;
    }
    adapter.addItem(item);
  }

  public void scrollToBottom(){
    if(recyclerView == null || adapter == null) {
      return;
    }
    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
  }

  public void smoothScrollTo(int itemPosition){
    if(recyclerView == null) {
      return;
    }
    recyclerView.smoothScrollToPosition(itemPosition);
  }

  public void showRefreshing(){
    // Checking the current state first means the setter is called only when the state actually
    // changes.
    if(refreshLayout == null || refreshLayout.isRefreshing()) {
      return;
    }
    refreshLayout.setRefreshing(true);
  }

  public void hideRefreshing(){
    if(refreshLayout == null || !refreshLayout.isRefreshing()) {
      return;
    }
    refreshLayout.setRefreshing(false);
  }

  public int getItemCount() {
    return adapter == null ? 0 : adapter.getItemCount();
  }

  public void removeItem(int position) {
    if(adapter == null) {
      return;
    }
    adapter.removeItem(position);
    adapter.notifyDataSetChanged();
  }



  @Override
  protected int getLayoutResId() {
    return R.layout.activity_list;
  }

  public ObjectListAdapter<T> getAdapter() {
    return adapter;
  }

  @Override protected void onResume() {
    super.onResume();
    onPreResume();
    // On each resume, reloads when the subclass asks or when the adapter exists but holds no
    // items, as on the first resume after onCreate; a non-empty list is left as it is.
    if (shouldReloadOnResume() || (adapter != null && adapter.getItemCount() <= 0)) {
      reload();
    }
  }

  @Override public void onStop() {
    if(requestManager != null) {
      requestManager.onStop();
    }
    super.onStop();
  }

  public boolean isLoading() {
    return loading;
  }

  public void disposeQuietly(Disposable disposable) {
    if(disposable == null) {
      return;
    }
    if(disposable.isDisposed()) {
      return;
    }
    disposable.dispose();
  }

  protected void initView() {
    if (useRequestManager()) {
      requestManager = Glide.with(this);
    }
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    if (recyclerView != null) {
      // An IndexOutOfBoundsException thrown during layout is printed instead of crashing the
      // activity.
      final LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
        @Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
          try {
            super.onLayoutChildren(recycler, state);
          } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
          }
        }
      };
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          // Image loads pause only while the list is being dragged; settling after a fling, or
          // coming to rest, resumes them.
          switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
              if (requestManager != null && requestManager.isPaused()) {
                requestManager.resumeRequests();
              }
              break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
              if (requestManager != null && !requestManager.isPaused()) {
                requestManager.pauseRequests();
              }
              break;
            case RecyclerView.SCROLL_STATE_SETTLING:
              if (requestManager != null && requestManager.isPaused()) {
                requestManager.resumeRequests();
              }
              break;
          }
        }
      });
      adapter = createAdapter();
      ((BaseItemAdapter) adapter).setItemListener(new ItemViewHolder.ItemListener<ItemViewHolder<T>>() {
        @Override
        public void onItemClick(ItemViewHolder<T> holder, int position) {
          RxListActivity.this.onItemClick(holder, position);
        }

        @Override
        public boolean onItemLongClick(ItemViewHolder<T> holder, int position) {
          return RxListActivity.this.onItemLongClick(holder, position);
        }
      });
      recyclerView.setAdapter(adapter);
    }
    // refreshLayout gets no null check, unlike recyclerView, so the layout must contain
    // swipeRefreshLayout.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        fetchData(false, true);
      }
    });
  }

  public RequestManager getRequestManager() {
    return requestManager;
  }

  protected void onPreResume() {

  }

  protected boolean shouldReloadOnResume() {
    return false;
  }

  protected abstract Observable<List<T>> createObservable(boolean needRefresh);

  public void onItemClick(ItemViewHolder<T> holder, int position) {

  }

  public boolean onItemLongClick(ItemViewHolder<T> holder, int position) {
    return false;
  }

  protected boolean useRequestManager() {
    return true;
  }

  protected abstract ItemViewHolder<T> createViewHolder(
      ViewGroup parent,
      int viewType,
      RequestManager requestManager);

  protected ObjectListAdapter<T> createAdapter() {
    return new ObjectListAdapter<T>() {
      @Override public ItemViewHolder<T> newViewHolder(ViewGroup parent, int viewType) {
        // The Glide manager passed here is null when useRequestManager returns false.
        return RxListActivity.this.createViewHolder(parent, viewType, requestManager);
      }
      @Override public int getItemViewType(int position) {
        // Lets subclasses pick a view type from the item itself; every row is type 0 by default.
        return getItemViewType2(getItem(position), position);
      }
    };
  }

  protected int getItemViewType2(T data, int position) {
    return 0;
  }

  @Override protected void onDestroy() {
    // The pending fetch is disposed before destruction so its callbacks cannot reach views of a
    // destroyed activity.
    cancelRequest();
    super.onDestroy();
  }

  public void cancelRequest(){
    disposeQuietly(requestDisposable);
  }

}
