/*
 * Builds two kinds of dialogs on a given activity. The password dialog hands the typed text, or
 * null, to a callback and can dismiss itself after a set number of seconds through a main-thread
 * handler. The check list dialog lets the user flip entries in place, reports each flip right
 * away, and reports the close once through its dismiss listener.
 */
package com.Renrivo.android.slitte.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.Renrivo.android.interfaces.IPushPreferenceChange;
import com.Renrivo.android.slitte.adapters.DialogCheckBoxAdapter;
import com.Renrivo.android.slitte.data.model.DialogCheckBox;
import com.Renrivo.android.slitte.utils.callbacks.IValueCallback;

public class DialogManager {

    /**
     * A password dialog: OK calls back with the text, cancel with null. With automaticClose above
     * 0 the dialog closes itself after that many seconds.
     */
    public static void showInputDialog(Activity activity, int titleRes, final IValueCallback<String> callback, int automaticClose) {
        final EditText etInput = new EditText(activity);
        // The password variation masks the typed characters.
        etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setView(etInput)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        callback.callback(etInput.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Null tells the callback the user cancelled, unlike an empty string from
                        // OK on an empty field.
                        callback.callback(null);
                    }
                })
                .show();

        // Zero or a negative value sets no timer. The timed dismiss triggers neither button
        // listener, so the callback does not run then.
        if (automaticClose > 0) {
            new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, automaticClose * 1000L);
        }
    }

    /**
     * Lists the adapter's check boxes; the dialog stays open while they are tapped: a tap flips the
     * entry and reports its position and new state. Closing the dialog reports dialogClosed.
     */
    public static void showComboBoxDialogNew(Activity activity, final DialogCheckBoxAdapter adapter, final IPushPreferenceChange change) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setAdapter(adapter, null)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        change.dialogClosed();
                    }
                })
                .show();

        // Only possible after show(), because the dialog's list view exists only once the dialog
        // is created.
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogCheckBox item = adapter.getItem(position);
                item.setActive(!item.isActive());
                // Redraws the check marks before the callback runs.
                adapter.notifyDataSetChanged();
                change.callback(position, item.isActive());
            }
        });
    }
}
