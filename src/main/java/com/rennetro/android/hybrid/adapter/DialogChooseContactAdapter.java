/*
 * Backs a list of phone-number strings, showing each number in the platform's one-line text row at
 * its position.
 */
package com.rennetro.android.hybrid.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per phone number in the choose-contact dialog.
 */
public class DialogChooseContactAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held as given, not copied, so after changing this list the caller must notify the adapter
     * for the counts and rows to match.
     */
    private final List<String> numbers;

    public DialogChooseContactAdapter(Activity activity, List<String> numbers) {
        this.inflater = LayoutInflater.from(activity);
        this.numbers = numbers;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public String getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only its text is replaced, so any row fits any
        // position.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position));
        return view;
    }
}
