package com.Renrivo.android.slitte.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.data.model.ThreeStateCheckBoxPreference;

import java.util.List;

/**
 * Draws the push settings rows with a check image in three states: checked (display with sound
 * and vibration), partly (display without one of them) and unchecked (no display). A disabled
 * row is grey.
 */
public class PreferenceAdapter extends ArrayAdapter<ThreeStateCheckBoxPreference> {

    /**
     * The resource is the list's view id, not a layout: the rows bring their own layout.
     */
    public PreferenceAdapter(Context context, int resource, List<ThreeStateCheckBoxPreference> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_checkboxpreference, parent, false);
        ThreeStateCheckBoxPreference item = getItem(position);

        // These ids come from item_checkboxpreference, so a reused view must come from that
        // layout.
        TextView tvTitle = view.findViewById(R.id.tvtitle);
        TextView tvSummary = view.findViewById(R.id.tvsummary);
        ImageView ivCheckBox = view.findViewById(R.id.checkbox_checked);

        // A disabled row only turns grey; its check image still shows the setting.
        int textColor = getContext().getResources().getColor(item.isEnabled() ? R.color.text_color_dark : R.color.text_color_grey);
        tvTitle.setText(item.getTitle());
        tvTitle.setTextColor(textColor);
        tvSummary.setText(item.getSummary());
        tvSummary.setTextColor(textColor);

        // Display off wins: such a row is unchecked whatever sound and vibration are. For example,
        // display on, sound on and vibration off gives the partly image.
        if (!item.getActivePush()) {
            ivCheckBox.setImageResource(R.drawable.checkbox_normal);
        } else if (item.getActiveSound() && item.getActiveVibrate()) {
            ivCheckBox.setImageResource(R.drawable.checkbox_checked);
        } else {
            ivCheckBox.setImageResource(R.drawable.checkbox_partly);
        }
        return view;
    }
}
