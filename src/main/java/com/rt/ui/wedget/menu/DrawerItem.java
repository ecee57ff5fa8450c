package com.rt.ui.wedget.menu;

import android.view.View;

/**
 * One row of the side menu.
 */
public abstract class DrawerItem {

    /** Shows this item in a row inflated from item_drawer, tinted as selected or not. */
    abstract void bind(View row, boolean selected);
}
