/*
 * Abstract pager adapter for a looping carousel of HomeActive images. Pager positions may exceed
 * the data size and are wrapped modulo getRealCount to pick the item, so the carousel can repeat.
 * Subclasses decide how each image is loaded through loadImage; clicks go to the listener given to
 * the base class.
 */
package com.quaratia.WorldWideCard.module.info.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.BaseViewPagerAdapter;
import com.quaratia.WorldWideCard.module.info.model.HomeActive;
import com.quaratia.WorldWideCard.util.GlideUtil;
import com.quaratia.WorldWideCard.util.RouterUtil;

import java.util.List;

public abstract class ImageLoopViewPagerAdapter extends BaseViewPagerAdapter<HomeActive> {
    public ImageLoopViewPagerAdapter(Context context, List<HomeActive> data, OnAutoViewPagerItemClickListener<HomeActive> onClickListener) {
        super(context, data, onClickListener);
    }

    @Override
    public View getView(ViewGroup container, final int position, final List<HomeActive> data) {
        ImageView view = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.imageview, container, false);
        view.setOnClickListener(v -> {
            // Example: with getRealCount returning 3, position 7 reports index 7 % 3 = 1 and the
            // second item to the listener.
            if (listener != null)
                listener.onItemClick(position % getRealCount(), data.get(position % getRealCount()));
        });
        // loadImage receives the unwrapped pager position together with the already wrapped item.
        loadImage(view, position, data.get(position % getRealCount()));
        return view;
    }

    /**
     * Implemented by subclasses to fill the inflated ImageView for one page.
     */
    public abstract void loadImage(ImageView imageView, int position, HomeActive s);


    /**
     * Holder for a single carousel image; bind loads the picture and routes to the item's link on
     * tap.
     */
    public class ImageLoopViewPager extends RecyclerView.ViewHolder{
        ImageView imageView;

        ImageLoopViewPager(View itemView) {
            super(itemView);
            imageView = ButterKnife.findById(itemView, R.id.loopImage);
        }

        void bind(final HomeActive findItem){
            // Only null is checked here; when the picture is null the view keeps whatever image it
            // already had.
            if(findItem.picture!=null ){
                GlideUtil.load(getContext(),imageView, findItem.picture);
            }
            imageView.setOnClickListener(v->{
                Uri uri= Uri.parse(findItem.link_to);
                RouterUtil.forwordByUri(ImageLoopViewPagerAdapter.this.getContext(),uri);
            });
        }
    }

}
