/*
 * Adapter for check list dialogs: each row is the platform's multiple-choice list item, showing
 * the entry's name and its active state as the check mark.
 */
package com.Renrivo.android.slitte.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.Renrivo.android.slitte.data.model.DialogCheckBox;

import java.util.List;

/**
 * Rows of a push settings dialog: the option's name with a check mark.
 */
public class DialogCheckBoxAdapter extends ArrayAdapter<DialogCheckBox> {

    public DialogCheckBoxAdapter(Context context, int resource, List<DialogCheckBox> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the cast holds because every row comes from the built-in
        // layout, whose root is a CheckedTextView, whatever resource the constructor got.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        view.setText(getItem(position).getName());
        view.setChecked(getItem(position).isActive());
        return view;
    }
}
