package com.rt.ui.wedget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.rtp2p.R;

import java.util.ArrayList;

/**
 * Popup of the PTZ preset numbers. Picking one reports its index and the command that goes with
 * it: presets 1..8 use the fixed commands 31, 33 .. 45 (the player sets with command - 1), from 9
 * on the command is the preset number itself.
 */
public class PopupWindow_PTZ extends PopupWindow {
    /** Presets offered in the popup. */
    private static final int PRESET_COUNT = 128;

    private PTZOnClickListener mPtzOnClickListener;

    /**
     * @param window the player's window, which the player dims while the popup shows
     */
    public PopupWindow_PTZ(Context context, Window window, int width, int height) {
        // The last argument makes the popup focusable, so it takes touches and the back key.
        super(LayoutInflater.from(context).inflate(R.layout.popup_ptz, null), width, height, true);
        // A background drawable is what lets a PopupWindow close on outside touches on older
        // platforms.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.colorWhite)));
        setOutsideTouchable(true);
        ArrayList<String> numbers = new ArrayList<>();
        for (int i = 1; i <= PRESET_COUNT; i++) {
            numbers.add(String.valueOf(i));
        }
        GridView gridView = getContentView().findViewById(R.id.gv_preset);
        gridView.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, numbers));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Grid positions are 0-based; the labels start at 1.
                int index = position + 1;
                if (mPtzOnClickListener != null) {
                    // Examples: preset 1 gives 31, preset 2 gives 33, preset 8 gives 45, and
                    // preset 9 gives 9.
                    mPtzOnClickListener.preButtonOnClick(index, index < 9 ? 31 + (index - 1) * 2 : index);
                }
                // Closes after every pick, even when no listener is set.
                dismiss();
            }
        });
    }

    public void setPtzButtonOnClickListener(PTZOnClickListener listener) {
        mPtzOnClickListener = listener;
    }

    public interface PTZOnClickListener {
        void preButtonOnClick(int index, int commed);
    }
}
