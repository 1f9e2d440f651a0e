/*
 * Fragment base for a single list. It inflates a layout holding a RecyclerView and a
 * SwipeRefreshLayout, and wires an ObjectListAdapter whose holder creation, view types and clicks
 * are handed to overridable methods. The list is filled from the Observable that fetchData
 * returns: load subscribes on the io scheduler, delivers on the main thread, and replaces the
 * adapter's items with each emitted list. The loading flag keeps a second load from starting until
 * the current one emits, fails or is disposed, and Glide requests are paused while the user drags
 * the list.
 */
package com.valvozo.im.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.valvozo.im.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class RxListFragmentV4<T> extends Fragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created only when the layout contains recyclerView; while it is null, resume reloads only if
     * shouldReloadOnResume says so, and data delivery and removals skip the list.
     */
    private com.valvozo.im.base.ObjectListAdapter<T> adapter;
    /**
     * True from the moment a subscription starts until it emits, errors, completes or is disposed;
     * load returns early while it is set.
     */
    private volatile boolean loading = false;
    private Disposable loadDisposable = null;
    private CompositeDisposable disposables;
    private RequestManager glideManager;

    public final void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public final void addDisposable(Disposable disposable) {
        if (this.disposables == null) {
            synchronized (CompositeDisposable.class) {
                if (this.disposables == null) {
                    this.disposables = new CompositeDisposable();
                }
            }
        }
        this.disposables.add(disposable);
    }

    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    protected void initViews(View view) {
        // With useGlide false no manager is created, so holders receive a null RequestManager,
        // their loadImage helpers do nothing, and the scroll listener below leaves requests alone.
        if (useGlide()) {
            this.glideManager = Glide.with(this);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if (recyclerView != null) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Image requests pause only while the list is dragged by touch; a fling
                    // (settling) or coming to rest resumes them.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (glideManager != null && glideManager.isPaused()) {
                                glideManager.resumeRequests();
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            if (glideManager != null && !glideManager.isPaused()) {
                                glideManager.pauseRequests();
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING: // 被甩出去滑动
                            if (glideManager != null && glideManager.isPaused()) {
                                glideManager.resumeRequests();
                            }
                            break;
                    }
                }
            });
            adapter = new ObjectListAdapter<T>() {
                @Override
                public ItemViewHolder<T> newViewHolder(ViewGroup parent, int viewType) {
                    return RxListFragmentV4.this.createHolder(parent, viewType);
                }

                @Override
                public int getItemViewType(int position) {
                    // This getItem is the adapter's own, so the subclass's getItemType sees null
                    // for a position outside the list.
                    return RxListFragmentV4.this.getItemType(getItem(position), position);
                }
            };
            adapter.setItemListener(new ItemViewHolder.ItemListener<ItemViewHolder<T>>() {
                @Override
                public void onItemClick(ItemViewHolder<T> viewHolder, int position) {
                    RxListFragmentV4.this.onItemClick(viewHolder, position);
                }

                @Override
                public boolean onItemLongClick(ItemViewHolder<T> viewHolder, int position) {
                    return RxListFragmentV4.this.onItemLongClick(viewHolder, position);
                }
            });
            recyclerView.setAdapter(adapter);
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe gesture already shows the spinner, so showRefresh is false;
                    // refresh reaches fetchData as true, while reload passes false.
                    load(false, true);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads whenever the list is empty, so a screen whose last load returned no items
        // fetches again on every resume.
        if (shouldReloadOnResume() || (adapter != null && adapter.getItemCount() <= 0)) {
            reload();
        }
    }

    protected boolean shouldReloadOnResume() {
        return false;
    }

    protected boolean useGlide() {
        return true;
    }

    public void showRefreshing() {
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
        }
    }

    public void hideRefreshing() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    private ItemViewHolder<T> createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType, glideManager);
    }

    private void cancelLoad() {
        if (loadDisposable != null) {
            if (!loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }
        }
    }

    @Override
    public void onStop() {
        if (glideManager != null) {
            glideManager.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Disposing the load first runs its doOnDispose, which clears the loading flag before the
        // shared disposables are cleared.
        cancelLoad();
        clearDisposables();
        super.onDestroy();
    }

    public void reload() {
        load(false, false);
    }

    public void load(boolean showRefresh, boolean refresh) {
        // A call made while a load is in flight is dropped, not queued, so a pull-to-refresh
        // during a reload just shows the spinner until the running load finishes.
        if (isLoading()) {
            return;
        }
        if (showRefresh) {
            showRefreshing();
        }
        // Reaching here means loading is false, so any earlier subscription still alive has
        // already emitted; disposing it stops its later emissions from replacing the new results.
        cancelLoad();
        Observable<List<T>> observable = fetchData(refresh);
        // A null Observable means there is nothing to fetch: the flag stays false and any spinner
        // shown above is hidden.
        if (observable == null) {
            loading = false;
            hideRefreshing();
            return;
        }
        loading = true;
        // The onNext and onError handlers clear the flag themselves, onComplete also hides the
        // spinner, and doOnDispose covers cancellation by cancelLoad or onDestroy.
        loadDisposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        loading = false;
                    }
                })
                .subscribe(new Consumer<List<T>>() {
                    @Override
                    public void accept(List<T> items) throws Exception {
                        loading = false;
                        onDataLoaded(items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        loading = false;
                        onLoadError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        loading = false;
                        hideRefreshing();
                    }
                });
    }

    protected abstract Observable<List<T>> fetchData(boolean refresh);

    protected void onDataLoaded(List<T> items) {
        // A null list leaves the adapter and spinner untouched; completion of the stream still
        // hides the spinner.
        if (items == null) {
            return;
        }
        hideRefreshing();
        if (adapter != null) {
            // Each emission replaces the whole list rather than appending, so a stream that emits
            // separate pages shows only the latest page.
            adapter.setItems(items);
        }
        refreshAdapter();
    }

    protected void onLoadError(Throwable throwable) {
        hideRefreshing();
    }

    protected abstract ItemViewHolder<T> createViewHolder(ViewGroup parent, int viewType, RequestManager glide);

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        if (adapter != null) {
            adapter.removeItem(position);
            // A full data-set refresh follows the removal, so every visible row is rebound with
            // its new position, which the holders use for click callbacks.
            adapter.notifyDataSetChanged();
        }
    }

    protected int getItemType(T item, int position) {
        return 0;
    }

    public void onItemClick(ItemViewHolder<T> viewHolder, int position) {
        // 可以重写
    }

    public boolean onItemLongClick(ItemViewHolder<T> viewHolder, int position) {
        // 可以重写
        return false;
    }
}
