/*
 * RecyclerView adapter that renders each HomeActive as a post row with image, title and summary
 * text; tapping the row's detail view routes to the item's link_to URI through RouterUtil. Items
 * come from BaseAdapter's data set by position.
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

public class InfoHotListAdapter extends BaseAdapter<HomeActive> {
    private Context mContext;

    public InfoHotListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_post_item, parent,false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InfoViewHolder)holder).bind((HomeActive) getDataSet().get(position));
    }

    /**
     * Holds the four views found by id in the post row layout, so bind does no lookups.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTv;

        TextView mDetailText;
        View toDetail;

        InfoViewHolder(View itemView) {
            super(itemView);
            imageView = ButterKnife.findById(itemView, R.id.post_item_image);
            titleTv = ButterKnife.findById(itemView, R.id.post_item_title);
            mDetailText = ButterKnife.findById(itemView, R.id.post_item_detail);
            toDetail = ButterKnife.findById(itemView, R.id.post_to_detail);
        }

        void bind(final HomeActive findItem){
            // A null or empty picture clears the image, so a recycled row does not show the
            // previous item's picture.
            if(findItem.picture!=null && !TextUtils.isEmpty(findItem.picture)){
                GlideUtil.load(InfoHotListAdapter.this.mContext,imageView, findItem.picture);
            } else {
                imageView.setImageDrawable(null);
            }
            titleTv.setText(findItem.title);
            // The summary gets a leading full-width space as an indent, and every CRLF pair is
            // removed; a lone newline character is kept.
            mDetailText.setText("　"+findItem.summary.replace("\r\n",""));
            // The listener is set anew on each bind so it always refers to the bound item.
            toDetail.setOnClickListener(v->{
                // A missing link makes the tap a no-op.
                if (findItem.link_to == null) return;
              Uri uri= Uri.parse(findItem.link_to);
                RouterUtil.forwordByUri(InfoHotListAdapter.this.mContext,uri);
            });
        }
    }
}
