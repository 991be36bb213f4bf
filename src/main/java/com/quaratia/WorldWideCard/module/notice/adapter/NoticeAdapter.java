/*
 * Turns a list of notices into list rows of two kinds: an image row for notices whose type is the
 * image type, and a text row for any other type. getItemViewType returns a layout resource id as
 * the view type, onCreateViewHolder inflates that same layout and wraps it in the matching holder,
 * and onBindViewHolder fills the holder from getDataSet() at the same position. Both holders show
 * the formatted time, the title rendered from HTML and the summary. Both also set a click on the
 * detail view that routes to the notice url when it is not empty. The constructor's context is
 * shared by inflation, image loading and routing.
 */
package com.quaratia.WorldWideCard.module.notice.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.BaseAdapter;
import com.quaratia.WorldWideCard.module.notice.model.Notice;
import com.quaratia.WorldWideCard.util.GlideUtil;
import com.quaratia.WorldWideCard.util.RouterUtil;
import com.quaratia.WorldWideCard.util.TimeUtil;

public class NoticeAdapter extends BaseAdapter<Notice> {

    /**
     * Used for inflating rows, loading thumbnails and routing clicks, so it must stay valid while
     * rows are shown.
     */
    private Context mContext;

    public NoticeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // The view type is a layout id from getItemViewType, so any value other than the image
        // layout falls through to the text layout.
        if (viewType == R.layout.fragment_notice_item_image) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_notice_item_image, parent, false);
            holder = new ImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_notice_item_text, parent, false);
            holder = new TextViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Image rows are bound directly, while only text rows go through the try block below.
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(getDataSet().get(position));
        } else if (holder instanceof TextViewHolder) {

            // A failure while binding a text row is printed and the row is cleared, so it keeps no
            // text or click target from an earlier notice.
            try {
                Notice notice = getDataSet().get(position);
                ((TextViewHolder) holder).bind(notice);
            } catch (Exception e) {
                e.printStackTrace();
                TextViewHolder textHolder = (TextViewHolder) holder;
                textHolder.timeTv.setText("");
                textHolder.titleTv.setText("");
                textHolder.infoTv.setText("");
                textHolder.toDetail.setOnClickListener(null);
            }
        }

    }

    /**
     * 用来标识item所走的路线
     */
    @Override
    public int getItemViewType(int position) {
        // Only NOTICE_TYPE_IMAGE maps to the image layout: type 2 gives the image row, while type
        // 1 or an unknown value such as 3 gives the text row.
        if (getDataSet().get(position).type == Notice.NOTICE_TYPE_IMAGE) {
            return R.layout.fragment_notice_item_image;
        }
        return R.layout.fragment_notice_item_text;
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        TextView timeTv;
        TextView titleTv;
        TextView infoTv;
        /**
         * Click target for the whole row; its listener is replaced on every bind.
         */
        View toDetail;

        TextViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) ButterKnife.findById(itemView, R.id.notice_item_time);
            titleTv = (TextView) ButterKnife.findById(itemView, R.id.notice_item_title);
            infoTv = (TextView) ButterKnife.findById(itemView, R.id.notice_item_info);
            toDetail = ButterKnife.findById(itemView, R.id.to_detail);
        }

        void bind(Notice notice) {
            // Shows the numeric time field through TimeUtil; the date string is not used here.
            timeTv.setText(TimeUtil.parseTime(notice.time));
            // Parsed as HTML so markup in the title shows as styled text rather than raw tags.
            titleTv.setText(Html.fromHtml(notice.title));

            infoTv.setText(notice.summary);
            // A new listener captures this notice, so a recycled row opens the notice it now shows
            // rather than an earlier one.
            toDetail.setOnClickListener(v -> {
                // A null or empty url makes the click do nothing.
                if (notice.url == null || notice.url.equals(""))
                    return;
                Uri uri = Uri.parse(notice.url);

                RouterUtil.forwordByUri(mContext, uri);

            });

        }
    }

    /**
     * Same fields as the text holder, plus the thumbnail image view.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView titleTv;
        ImageView imageView;
        TextView infoTv;
        View toDetail;

        ImageViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) ButterKnife.findById(itemView, R.id.notice_item_time);
            titleTv = (TextView) ButterKnife.findById(itemView, R.id.notice_item_title);
            imageView = (ImageView) ButterKnife.findById(itemView, R.id.notice_item_image);
            infoTv = (TextView) ButterKnife.findById(itemView, R.id.notice_item_info);
            toDetail = ButterKnife.findById(itemView, R.id.to_detail);
        }

        void bind(Notice notice) {
            timeTv.setText(TimeUtil.parseTime(notice.time));
            titleTv.setText(Html.fromHtml(notice.title));
            // Clearing the old drawable first keeps a recycled row from showing the previous
            // thumbnail while the new one loads.
            imageView.setImageDrawable(null);
            GlideUtil.load(mContext, imageView, notice.thumbnail);
            infoTv.setText(notice.summary);
            toDetail.setOnClickListener(v -> {
                if (notice.url == null || notice.url.equals(""))
                    return;

                Uri uri = Uri.parse(notice.url);

                RouterUtil.forwordByUri(mContext, uri);
            });

        }

    }
}
