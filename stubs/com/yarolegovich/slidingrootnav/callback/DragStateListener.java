// Stand-in for SlidingRootNav's drag callback: told when the content starts and stops sliding.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {

    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
