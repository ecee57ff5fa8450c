package com.rt.views.rulerview.RulerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rt.views.rulerview.RulerItemView;
import com.rt.views.rulerview.bean.TimeSlot;
import com.rt.views.rulerview.utils.CUtils;

import java.util.ArrayList;

/**
 * Items of the time ruler: one RulerItemView per scale step over a whole day, with blank items of
 * half a ruler width before and after, so that 00:00 and 24:00 can reach the centre line.
 * An item is zoom dp wide.
 */
public class RulerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Milliseconds of one item in minute mode and in hour mode. */
    public static final long Scale_Mode_KEY_MINUTE = 60 * 1000L;
    /**
     * One day is 1440 items in minute mode and 144 in hour mode.
     */
    public static final long Scale_Mode_KEY_HOUSE = 10 * 60 * 1000L;
    /** Item widths in dp; zooming past a bound switches the scale mode. */
    public static final int zoomMin = 10;
    public static final int zoomMax = 100;

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final int TYPE_BLANK = 1;

    private Context context;
    private int rulerViewWidth;
    private long scaleMode = Scale_Mode_KEY_HOUSE;
    private int zoom = zoomMin;
    private ArrayList<TimeSlot> timeSlots = new ArrayList<>();

    public RulerAdapter(Context context, int rulerViewWidth) {
        this.context = context;
        this.rulerViewWidth = rulerViewWidth;
    }

    private int getItemWidth() {
        return CUtils.dip2px(zoom);
    }

    /** Number of items across the ruler, rounded up to an even number. */
    public int getRulerViewItemSize() {
        // Ceiling division: a 1050 px ruler with 30 px items (10 dp at density 3) needs 35 items,
        // rounded up to 36 below.
        int size = (rulerViewWidth + getItemWidth() - 1) / getItemWidth();
        // Kept even, so half of it pads each end of the day equally.
        return size + size % 2;
    }

    /** Milliseconds across the ruler. */
    public long getRulerViewMillos() {
        return getLengToMillos(rulerViewWidth);
    }

    public long getLengToMillos(int length) {
        // Example: 1080 px at 30 px per 10-minute item is 21,600,000 ms, six hours; the division
        // truncates.
        return length * scaleMode / getItemWidth();
    }

    public int getMillosToLength(long millis) {
        // Inverse of getLengToMillos, truncated to whole pixels.
        return (int) (millis * getItemWidth() / scaleMode);
    }

    public int getZoom() {
        return zoom;
    }

    public long getScaleMode() {
        return scaleMode;
    }

    public void setZoom(long scaleMode, int zoom) {
        this.scaleMode = scaleMode;
        this.zoom = zoom;
        // Item count and item widths both depend on these, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public void setVodioTimeSlot(ArrayList<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getRulerViewItemSize() / 2;
        // index is the item's step from 00:00; steps before 0 or past the day are padding.
        return index < 0 || index >= DAY_MILLIS / scaleMode ? TYPE_BLANK : 0;
    }

    @Override
    public int getItemCount() {
        return (int) (DAY_MILLIS / scaleMode) + getRulerViewItemSize();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Blank items are plain Views; the separate view type keeps them out of RulerItemView
        // holders.
        View view = viewType == TYPE_BLANK ? new View(context) : new RulerItemView(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Set on every bind, because zoom may have changed since the holder was made.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(getItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        if (holder.itemView instanceof RulerItemView) {
            RulerItemView itemView = (RulerItemView) holder.itemView;
            itemView.setCurViewTime(position - getRulerViewItemSize() / 2, scaleMode);
            itemView.setTimeSlot(timeSlots);
            itemView.invalidate();
        }
    }
}
