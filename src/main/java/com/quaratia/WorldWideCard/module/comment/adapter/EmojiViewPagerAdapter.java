package com.quaratia.WorldWideCard.module.comment.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.BaseAdapter;
import com.quaratia.WorldWideCard.base.BaseViewPagerAdapter;
import com.quaratia.WorldWideCard.module.comment.model.EmojiModel;

import java.util.List;

/** Pages of emoji in a grid; each page ends with a delete cell. */
public class EmojiViewPagerAdapter extends BaseViewPagerAdapter<List<EmojiModel>> {

    private static final int COLUMNS = 7;
    private final OnEmojiClickListener onEmojiClickListener;
    private ItemAdapter itemAdapter;

    public EmojiViewPagerAdapter(Context context, List<List<EmojiModel>> data, OnEmojiClickListener listener) {
        super(context, data, null);
        this.onEmojiClickListener = listener;
    }

    /** The grid adapter of the page built last. */
    public RecyclerView.Adapter getItemAdapter() {
        return itemAdapter;
    }

    @Override
    public View getView(ViewGroup container, int position, List<List<EmojiModel>> data) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        itemAdapter = new ItemAdapter();
        itemAdapter.updateData(data.get(position % getRealCount()));
        itemAdapter.getDataSet().add(new EmojiModel(null, R.drawable.comment_emoji_delete));
        recyclerView.setAdapter(itemAdapter);
        return recyclerView;
    }

    private class ItemAdapter extends BaseAdapter<EmojiModel> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EmojiModel item = getDataSet().get(position);
            ((ImageView) holder.itemView).setImageResource(item.imageRes);
            holder.itemView.setOnClickListener(v -> onEmojiClickListener.onClick(holder.getAdapterPosition(), item));
        }
    }

    public interface OnEmojiClickListener {
        void onClick(int position, EmojiModel item);
    }
}
