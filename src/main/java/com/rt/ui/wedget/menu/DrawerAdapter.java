/*
 * Keeps the menu's DrawerItem list and the one selected position. Each bind lets the item draw
 * itself, selected or not. A tap records the new position, redraws every row so the old selection
 * loses its tint, and then tells the listener.
 */
package com.rt.ui.wedget.menu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rtp2p.R;

import java.util.List;

/**
 * The side menu's rows; a tapped row is shown selected and reported to the listener.
 */
public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DrawerItem> items;
    private OnItemSelectedListener listener;
    /**
     * -1 matches no position, so every row starts unselected.
     */
    private int selectedPosition = -1;

    public DrawerAdapter(List<DrawerItem> items, OnItemSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        items.get(position).bind(holder.itemView, position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Rebinds all rows rather than just the two that changed, which is how the
                // previously selected row gets redrawn unselected.
                notifyDataSetChanged();
                listener.onItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
