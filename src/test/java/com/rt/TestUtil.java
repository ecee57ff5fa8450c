package com.rt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rt.model.DataBaseHelper;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Shared test helpers. Call {@link #reset()} from every test class's @After: static singletons
 * (EventBus, the database helper, the service, Firebase, the image loader, the stand-in cameras)
 * outlive Robolectric's per-test application.
 */
public final class TestUtil {
    /** Stand-in cameras of stubs/cameras.txt. */
    public static final String CAM1 = "RTP-000001-AAAAA", CAM2 = "RTP-000002-BBBBB", CAM3 = "RTP-000003-CCCCC";

    private TestUtil() {
    }

    /** Runs the main looper until the condition holds, for up to 10 s of real time (the stand-in answers on its own thread). */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time, not looper time. Answers arrive from another thread, so
        // only real waiting lets them come.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idling first delivers anything already posted, so the condition reads the latest
                // state.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            // Passed through unchanged, so a timeout or a failed assertion inside the condition
            // keeps its own message instead of being wrapped below.
            throw e;
        } catch (Exception e) {
            // Exceptions from the condition, and an interrupted sleep, become test failures, since
            // the method declares none.
            throw new AssertionError(e);
        }
    }

    /** Lets the stand-in answer what is pending (its answers come ~30 ms after a request) and idles the main looper. */
    public static void settle() {
        try {
            // 150 ms is about five times the ~30 ms answer delay. Answers that take longer call
            // for waitFor instead.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the P2P service, which registers as the stand-in's listener. */
    public static P2PService startService() {
        return Robolectric.setupService(P2PService.class);
    }

    /** Saves a camera in the database, as the add screen does. */
    public static CameraBean saveCamera(String did, String pwd) {
        CameraBean bean = new CameraBean();
        bean.setStrDeviceID(did);
        bean.setStrName("WIFICAM");
        bean.setPwd(pwd);
        DataBaseHelper.getInstance(P2PApp.getP2PApp()).addCamera(bean);
        return bean;
    }

    public static void reset() throws Exception {
        // Detached before the service and database go, so late answers reach no listener of this
        // test.
        RTNativeCaller.RTSetCallBack(null);
        clear(RTNativeCaller.class, "cameras");
        if (P2PService.getInstance() != null) {
            P2PService.getInstance().onDestroy();
        }
        P2PService.setJushMsg(null);
        DataBaseHelper helper = DataBaseHelper.getInstance(P2PApp.getP2PApp());
        // Closed before the static instance is cleared, so the next getInstance opens a new helper
        // for the next test's application.
        helper.close();
        clear(DataBaseHelper.class, "instance");
        clear(EventBus.class, "defaultInstance");
        FirebaseApp.clearInstancesForTest();
        ImageLoader.getInstance().destroy();
        // ButterKnife's click debouncer re-enables itself with a post that a finished test may never run
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the target is null.
        enabled.set(null, true);
    }

    /**
     * Sets a static field of owner to null by reflection. If the field is renamed,
     * getDeclaredField throws and every tearDown fails.
     */
    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
