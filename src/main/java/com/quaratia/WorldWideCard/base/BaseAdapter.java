package com.quaratia.WorldWideCard.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** RecyclerView adapter over a list; subclasses make and bind the rows. */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> dataSet = new ArrayList<>();

    public List<T> getDataSet() {
        return dataSet;
    }

    public void updateData(List<T> data) {
        dataSet.clear();
        if (data != null) {
            dataSet.addAll(data);
        }
    }

    public void appendData(List<T> data) {
        if (data != null) {
            dataSet.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
