package com.rt.ui.wedget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Dialog listing the given strings, titled with the tag it is shown with; a tap on a line tells
 * the listener its position and text.
 */
public class MyDialog extends DialogFragment {

    public interface DialogListItemClickListener {
        void OnItemClick(int selectPosition, String name);
    }

    private ArrayList<String> items;
    private DialogListItemClickListener listener;

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setDialogListItemClickListener(DialogListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setItems and setDialogListItemClickListener must be called before the dialog is created;
        // neither is null-checked. The title is the tag passed when showing.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTag())
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped line's index in items, so the text is looked up from
                        // the same list.
                        listener.OnItemClick(which, items.get(which));
                    }
                }).create();
    }
}
