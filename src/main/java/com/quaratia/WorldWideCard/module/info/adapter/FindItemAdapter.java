/*
 * RecyclerView adapter that renders each HomeActive from BaseAdapter's data set as an
 * image-and-title row; tapping the row's detail view routes to the item's link_to URI through
 * RouterUtil.
 */
package com.quaratia.WorldWideCard.module.info.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.BaseAdapter;
import com.quaratia.WorldWideCard.module.info.model.HomeActive;
import com.quaratia.WorldWideCard.util.GlideUtil;
import com.quaratia.WorldWideCard.util.RouterUtil;

public class FindItemAdapter extends BaseAdapter<HomeActive> {
    private Context mContext;

    public FindItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_find_item, parent,false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageViewHolder)holder).bind((HomeActive) getDataSet().get(position));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTv;
        View toDetail;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = ButterKnife.findById(itemView, R.id.find_item_image);
            titleTv = ButterKnife.findById(itemView, R.id.find_item_title);
            toDetail = ButterKnife.findById(itemView, R.id.find_to_detail);
        }

        void bind(final HomeActive findItem){
            // A null or empty picture clears the image, so a recycled holder does not keep the
            // previous item's picture.
            if(findItem.picture!=null && !TextUtils.isEmpty(findItem.picture)){
                GlideUtil.load(FindItemAdapter.this.mContext,imageView, findItem.picture);
            } else {
                imageView.setImageDrawable(null);
            }
            titleTv.setText(findItem.title);
            // The listener is replaced on every bind, so it always targets the item currently
            // shown.
            toDetail.setOnClickListener(v->{
                // Items without a link do nothing when tapped.
                if (findItem.link_to == null) return;
                Uri uri= Uri.parse(findItem.link_to);
                RouterUtil.forwordByUri(FindItemAdapter.this.mContext,uri);
            });
        }
    }
}
