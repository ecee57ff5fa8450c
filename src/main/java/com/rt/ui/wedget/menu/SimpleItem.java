/*
 * Draws one menu row from a fixed icon and title. Each with setter stores one of the four tints
 * and returns the item, so the setters chain after the constructor. bind picks the selected or the
 * plain pair of tints every time the row is bound.
 */
package com.rt.ui.wedget.menu;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rtp2p.R;

/**
 * A side menu row of an icon and a title, with one tint for the row and one for the selected row.
 */
public class SimpleItem extends DrawerItem {
    private Drawable icon;
    private String title;
    private int iconTint;
    private int textTint;
    private int selectedIconTint;
    private int selectedTextTint;

    public SimpleItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public SimpleItem withIconTint(int iconTint) {
        this.iconTint = iconTint;
        return this;
    }

    public SimpleItem withTextTint(int textTint) {
        this.textTint = textTint;
        return this;
    }

    public SimpleItem withSelectedIconTint(int selectedIconTint) {
        this.selectedIconTint = selectedIconTint;
        return this;
    }

    public SimpleItem withSelectedTextTint(int selectedTextTint) {
        this.selectedTextTint = selectedTextTint;
        return this;
    }

    @Override
    void bind(View row, boolean selected) {
        ImageView iconView = row.findViewById(R.id.iv_drawer_icon);
        TextView titleView = row.findViewById(R.id.tv_drawer_title);
        iconView.setImageDrawable(icon);
        // Both tints are set on every bind, selected or not, because a recycled row still carries
        // whatever tint it was last given.
        iconView.setColorFilter(selected ? selectedIconTint : iconTint);
        titleView.setText(title);
        titleView.setTextColor(selected ? selectedTextTint : textTint);
    }
}
