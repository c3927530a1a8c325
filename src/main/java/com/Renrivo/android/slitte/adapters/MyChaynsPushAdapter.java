package com.Renrivo.android.slitte.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.Renrivo.android.slitte.data.model.MyChaynsPushCheckBox;

import java.util.List;

/**
 * Holds the push settings' site toggles; the screen draws them itself, so no view uses it.
 */
public class MyChaynsPushAdapter extends ArrayAdapter<MyChaynsPushCheckBox> {

    public MyChaynsPushAdapter(Context context, int resource, List<MyChaynsPushCheckBox> objects) {
        // The resource argument is not passed on; this adapter only holds the items.
        super(context, 0, objects);
    }
}
