package com.quaratia.WorldWideCard.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

import java.util.List;

/**
 * Looping pager adapter: with more than one item the pages repeat without end, position % size
 * being the item.
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {

    private static final int LOOP_COUNT = 10000;
    private final Context context;
    private final List<T> data;
    protected OnAutoViewPagerItemClickListener<T> listener;

    public BaseViewPagerAdapter(Context context, List<T> data, OnAutoViewPagerItemClickListener<T> listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public int getRealCount() {
        return data == null ? 0 : data.size();
    }

    public abstract View getView(ViewGroup container, int position, List<T> data);

    /** Shows this adapter in the pager, starting in the middle so it can loop both ways. */
    public void init(RollPagerView rollPagerView) {
        rollPagerView.setAdapter(this);
        if (getRealCount() > 1) {
            rollPagerView.getViewPager().setCurrentItem(LOOP_COUNT / 2 - (LOOP_COUNT / 2) % getRealCount(), false);
        }
    }

    @Override
    public int getCount() {
        return getRealCount() > 1 ? LOOP_COUNT : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position, data);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnAutoViewPagerItemClickListener<T> {
        void onItemClick(int position);

        void onItemClick(int position, T t);
    }
}
