/*
 * Base for the app's activities. It keeps the screen on with a wake lock between onStart and
 * onStop, offers one reusable progress dialog and hides the soft keyboard on request. On destroy
 * it runs two reflective cleanups of the platform InputMethodManager. The first clears the
 * manager's view fields that point into the dying activity. The second runs once per process, on
 * API 15 to 23 only: it hooks every later activity so that, after its focused view leaves the
 * window, the manager's served view is released or focus moves to a live view.
 */
package com.rt.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.rtp2p.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Non-null only while the lock is held. acquireWakeLock and releaseWakeLock keep this pairing,
     * so one activity never holds two locks.
     */
    private PowerManager.WakeLock mWakeLock;
    public ProgressDialog dialog;
    private boolean isUseInputManager = false;
    /**
     * True between onStop and the next onStart; each lifecycle method sets it after its super
     * call.
     */
    public boolean isStop = false;
    /** Set once the focus cleaners are registered, so later destroys do not register them again. */
    private static boolean isFocusedViewLeakFixed = false;

    public void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // FULL_WAKE_LOCK keeps the screen on at full brightness. The tag is the concrete
            // subclass name, so each activity's lock appears under its own name.
            mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                    getClass().getCanonicalName());
            mWakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * The dialog is built only once per activity, so the title from the first call stays; later
     * calls show that same dialog again with that title.
     */
    public void showLoadDialog(String title) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.loading));
            dialog.setTitle(title);
        }
        dialog.show();
    }

    public void cloaseLoadDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUseInputManager = false;
    }


    //隐藏软键盘
    public void hideSoftInput(View view) {
        try {
            isUseInputManager = true;
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        acquireWakeLock();
        super.onStart();
        isStop = false;
    }

    @Override
    protected void onStop() {
        releaseWakeLock();
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window does not outlive the
        // finishing activity.
        cloaseLoadDialog();
        super.onDestroy();
        BaseActivity.fixInputMethodManagerLeak(this);
        BaseActivity.fixFocusedViewLeak(this.getApplication());
        Log.d("test", "fixInputMethodManagerLeak  and  fixFocusedViewLeak");
    }

    /**
     * Returns at once when the flag is already set or the platform is outside API 15 through 23.
     * Otherwise it looks up the manager's hidden members by reflection; if any one is missing, it
     * logs the error and registers nothing. On success it hooks onActivityCreated, so only
     * activities created after this call get a ReferenceCleaner on their root view.
     */
    public static void fixFocusedViewLeak(Application application) {
        if (isFocusedViewLeakFixed || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }

        final InputMethodManager inputMethodManager = (InputMethodManager) application.
                getSystemService(Context.INPUT_METHOD_SERVICE);

        final Field mServedViewField;
        final Field mHField;
        Method finishInputLockedMethod;
        try {
            mServedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            mServedViewField.setAccessible(true);

            // The manager's handler mH is the lock that its *Locked methods expect to be held.
            mHField = InputMethodManager.class.getDeclaredField("mH");
            mHField.setAccessible(true);

            finishInputLockedMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishInputLockedMethod.setAccessible(true);

            Method focusInMethod = InputMethodManager.class.getDeclaredMethod("focusIn", View.class);
            focusInMethod.setAccessible(true);
        } catch (NoSuchMethodException | NoSuchFieldException e) {
            Log.e("IMMLeaks", "Unexpected reflection exception", e);
            return;
        }

        // The flag is set only after every lookup has succeeded, so a failed lookup is tried again
        // on the next destroy.
        isFocusedViewLeakFixed = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each activity gets its own cleaner, but all cleaners share the same manager and
                // reflected members.
                ReferenceCleaner cleaner = new ReferenceCleaner(inputMethodManager, mHField, mServedViewField, finishInputLockedMethod);
                activity.getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalFocusChangeListener(cleaner);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }


            @Override
            public void onActivityResumed(Activity activity) {
            }


            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Sets to null each of mCurRootView, mServedView and mNextServedView whose view was created
     * with exactly destContext. A reflection error on one field is printed, and the loop goes on
     * to the next field.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object fieldValue;
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            try {
                f = imm.getClass().getDeclaredField(fieldName);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                fieldValue = f.get(imm);
                if (fieldValue instanceof View) {
                    View view = (View) fieldValue;
                    // A view from any other context ends the whole loop. For example, if
                    // mCurRootView belongs to another activity, the two later fields are never
                    // checked.
                    if (view.getContext() == destContext) {
                        f.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Follows the focused view of one window. Each focus change listens for that view's detach, a
     * detach schedules a single idle-time pass, and that pass either clears the manager's served
     * view or moves focus.
     */
    static class ReferenceCleaner implements MessageQueue.IdleHandler, View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {
        private final InputMethodManager inputMethodManager;
        private final Field mHField;
        private final Field mServedViewField;
        private final Method finishInputLockedMethod;

        ReferenceCleaner(InputMethodManager inputMethodManager, Field mH, Field mServedView, Method finishInputLocked) {
            this.inputMethodManager = inputMethodManager;
            mHField = mH;
            mServedViewField = mServedView;
            finishInputLockedMethod = finishInputLocked;
        }


        @Override

        public void onGlobalFocusChanged(View oldFocus, View newFocus) {

            // A null new focus leaves the current listener and any pending idle pass as they are.
            if (newFocus == null) return;

            if (oldFocus != null) {
                oldFocus.removeOnAttachStateChangeListener(this);
            }

            // A new focus cancels any idle pass still pending from an earlier detach.
            Looper.myQueue().removeIdleHandler(this);
            newFocus.addOnAttachStateChangeListener(this);

        }


        @Override

        public void onViewAttachedToWindow(View v) {

        }


        @Override

        public void onViewDetachedFromWindow(View v) {

            v.removeOnAttachStateChangeListener(this);

            // Removing the handler before adding it keeps at most one registration, so several
            // detaches before the queue goes idle give one cleanup.
            Looper.myQueue().removeIdleHandler(this);
            Looper.myQueue().addIdleHandler(this);

        }


        @Override

        public boolean queueIdle() {

            clearInputMethodManagerLeak();

            // Returning false unregisters the handler after this one run.
            return false;

        }


        private void clearInputMethodManagerLeak() {
            try {
                Object lock = mHField.get(inputMethodManager);
                if (lock == null) {
                    return;
                }

                // The read of mServedView and any finishInputLocked call both happen inside this
                // one lock.
                synchronized (lock) {
                    // 获取mServedView对象
                    final View servedView = (View) mServedViewField.get(inputMethodManager);
                    if (servedView != null) {
                        // If the served view's window is still visible, the view is left alone and
                        // the listener moves onto it to wait for its own detach. The listener is
                        // removed first, so it is never added twice.
                        if (servedView.getWindowVisibility() != View.GONE) {
                            servedView.removeOnAttachStateChangeListener(this);
                            servedView.addOnAttachStateChangeListener(this);
                        } else {
                            // The view's context is unwrapped to its Activity; if no Activity is
                            // found, the else branch finishes input at once.
                            Activity activity = extractActivity(servedView.getContext());
                            if (activity != null && activity.getWindow() != null) {
                                View decorView = activity.getWindow().peekDecorView();

                                // If the activity's window is also gone, finishing input makes the
                                // manager let go of the view. If the window still shows, focus is
                                // pulled to the decor view so the manager serves a live view.
                                if (decorView.getWindowVisibility() == View.GONE) {
                                    finishInputLockedMethod.invoke(inputMethodManager);
                                } else {
                                    decorView.requestFocusFromTouch();
                                }
                            } else {
                                // 执行该方法
                                finishInputLockedMethod.invoke(inputMethodManager);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Walks the ContextWrapper chain. It returns the first Activity it reaches, and returns
         * null on an Application, a non-wrapper context, or a wrapper whose base is itself. For
         * example, a themed wrapper around an Activity returns that Activity after one step.
         */
        private Activity extractActivity(Context context) {
            while (true) {
                if (context instanceof Application) {
                    return null;
                }
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                if (context instanceof ContextWrapper) {
                    Context baseContext = ((ContextWrapper) context).getBaseContext();
                    if (baseContext == context) {
                        return null;
                    }
                    context = baseContext;
                } else {
                    return null;
                }
            }
        }
    }
}
