/*
 * Wraps another adapter and adds one footer row used for paging. The footer's view type is a
 * layout id: the loading layout while more data is expected, and the no-more layout otherwise.
 * Binding the loading footer calls OnLoad.load with the shared Pagination. On success a refresh is
 * scheduled and the page advances; on failure the footer switches to the no-more row. Because
 * layout ids double as view types, the wrapped adapter's own view types must not equal either of
 * these two ids.
 */
package com.quaratia.WorldWideCard.base;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaratia.WorldWideCard.R;

public class LoadMoreAdapterWrapper extends BaseAdapter {

    private BaseAdapter mAdapter;
    private OnLoad mOnLoad;
    private boolean hasMoreData = true;
    private Pagination pagination;

    public interface OnLoad {
        void load(Pagination page, ILoadCallback callback);
    }

    public interface ILoadCallback {
        void onSuccess();

        void onFailure();
    }

    public LoadMoreAdapterWrapper(BaseAdapter adapter, OnLoad onLoad) {
        mAdapter = adapter;
        this.mOnLoad = onLoad;
        pagination = new Pagination();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types are the layout resource ids themselves, so viewType can be inflated directly.
        if (viewType == R.layout.recycle_load_no_more_view) {
            View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            holder = new NoMoreItemVH(v);
        } else if (viewType == R.layout.recycle_load_more_view) {
            View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            holder = new LoadingItemVH(v);
        } else {
            holder = mAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingItemVH) {
            // Binding the footer is what fires a load: each time a loading row is bound,
            // requestData runs again.
            requestData();
        } else if (!(holder instanceof NoMoreItemVH)) {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    private void requestData() {
        if (null != mOnLoad) {
            mOnLoad.load(pagination, new ILoadCallback() {
                @Override
                public void onSuccess() {
                    specialUpdate();
                    // The page advances right away, while the posted refresh runs later. Example:
                    // starting at Pagination.PAGE = 1, the first success moves the page to 2.
                    pagination.page++;
                    hasMoreData = true;
                }

                @Override
                public void onFailure() {
                    // This only changes what getItemViewType returns for the last position the
                    // next time it is asked.
                    hasMoreData = false;
                }
            });
        }
    }

    private void specialUpdate() {
        Handler handler = new Handler();
        // Posting defers notifyDataSetChanged until after the current callback returns, since
        // RecyclerView throws IllegalStateException if it is notified during layout. new Handler()
        // needs a Looper on the calling thread.
        handler.post(() -> notifyDataSetChanged());
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a wrapped adapter with 5 items gives a count of 6. Positions 0 to 4 go to the
        // wrapped adapter and position 5 is the footer.
        return (position == getItemCount() - 1) ?
                (hasMoreData ? R.layout.recycle_load_more_view : R.layout.recycle_load_no_more_view)
                :
                (mAdapter.getItemViewType(position));
    }

    public Pagination getPagination() {
        return pagination;
    }

    @Override
    public int getItemCount() {
        // The count is always one more than the wrapped adapter's, so an empty wrapped list still
        // shows the footer, which binds and starts a load.
        return mAdapter.getItemCount() + 1;
    }

    private static class LoadingItemVH extends RecyclerView.ViewHolder {
        LoadingItemVH(View itemView) {
            super(itemView);
        }
    }

    private static class NoMoreItemVH extends RecyclerView.ViewHolder {
        NoMoreItemVH(View itemView) {
            super(itemView);
        }
    }

}
