/*
 * Shows hot search keywords as text items and passes a tapped keyword to a registered listener.
 * Each bound item installs a click handler that reads the listener field at click time. A listener
 * set after binding therefore still gets clicks, and with no listener set, taps are ignored.
 */
package com.quaratia.WorldWideCard.module.search.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.BaseAdapter;

public class hotkeyAdapter extends BaseAdapter<String> {
  private Context mContext;
  private Fragment mFragment;

  private OnNoticeClickListener onClickListener;
  public hotkeyAdapter(Context mContext, Fragment mFragment) {
    this.mContext = mContext;
    this.mFragment = mFragment;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with the parent but attachToRoot false gives the item the RecyclerView's layout
    // params without adding it to the parent; RecyclerView adds it itself.
    View view = LayoutInflater.from(mContext).inflate(R.layout.search_hotwords,parent,false);
    return new ImageViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast always succeeds, since onCreateViewHolder creates only ImageViewHolder instances.
    ImageViewHolder imageViewHolder=(ImageViewHolder)holder;
    imageViewHolder.bind(getDataSet().get(position));
  }


  class ImageViewHolder extends RecyclerView.ViewHolder{
    TextView txtTitle;

    ImageViewHolder(View itemView) {
      super(itemView);
      txtTitle=ButterKnife.findById(itemView, R.id.hotkey_item_title);
    }

    void bind(String item) {
      txtTitle.setText(item);

      txtTitle.setOnClickListener(v->{
        if(onClickListener!=null)
        {
          onClickListener.onClick(item);
        }
      });
    }
  }

  public void setOnNoticeClickListener(OnNoticeClickListener listener)
  {
    this.onClickListener=listener;
  }

  public  interface  OnNoticeClickListener
  {
    void onClick(String hotKey);
  }
}
