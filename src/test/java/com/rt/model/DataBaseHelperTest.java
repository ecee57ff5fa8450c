/*
 * Saves cameras with TestUtil.saveCamera, then reads and changes them through
 * CameraPwdSetPresenter and CameraSetPresenter. It checks the results through those presenters and
 * through DataBaseHelper.fetchAllCameras. The views given to the presenters ignore every callback
 * and return the application as context. Each test detaches its presenter at the end.
 */
package com.rt.model;

import static com.rt.TestUtil.CAM1;
import static com.rt.TestUtil.CAM2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rt.P2PApp;
import com.rt.TestUtil;
import com.rt.other.bean.CameraBean;
import com.rt.presenter.CameraPwdSetPresenter;
import com.rt.presenter.CameraSetPresenter;
import com.rt.presenter.view.CameraPwdSetView;
import com.rt.presenter.view.CameraSetView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The camera table through the presenters that use it: password in column 4, update, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    /**
     * Builds a new password presenter every call. Its view returns the application context and
     * does nothing in its callbacks.
     */
    private static CameraPwdSetPresenter pwdPresenter() {
        return new CameraPwdSetPresenter(new CameraPwdSetView() {
            public void addCameraStateCallback(boolean isUpdateSucc, int cameraState) { }
            public void onTimeOut() { }
            public Context getMyContext() { return P2PApp.getP2PApp(); }
        });
    }

    @Test
    public void passwordIsReadFromColumn4AndUpdated() {
        CameraBean first = TestUtil.saveCamera(CAM1, "8888");
        CameraBean second = TestUtil.saveCamera(CAM2, "Admin1234");
        CameraPwdSetPresenter presenter = pwdPresenter();
        // Two cameras with different passwords show that the lookup follows the bean passed in,
        // not simply the first row.
        assertEquals("8888", presenter.getCameraPwdByDB(first));
        assertEquals("Admin1234", presenter.getCameraPwdByDB(second));

        // Password and location are both changed before a single update, so that one update must
        // write both fields.
        first.setPwd("Secret123");
        first.setStrWhere("Garage");
        presenter.updateCameraToDB(first);
        assertEquals("Secret123", presenter.getCameraPwdByDB(first));
        List<CameraBean> all = DataBaseHelper.getInstance(P2PApp.getP2PApp()).fetchAllCameras();
        // The updated CAM1 is still expected at index 0, ahead of CAM2, and CAM2's row must be
        // untouched.
        assertEquals(CAM1, all.get(0).getStrDeviceID());
        assertEquals("Garage", all.get(0).getStrWhere());
        assertEquals(CAM2, all.get(1).getStrDeviceID());
        presenter.dettach();
    }

    @Test
    public void deleteRemovesTheCameraOnce() {
        CameraBean bean = TestUtil.saveCamera(CAM1, "8888");
        CameraSetPresenter presenter = new CameraSetPresenter(new CameraSetView() {
            public void getCameraStateCallBack(String did, int onLineState) { }
            public void onTimeOut() { }
            public Context getMyContext() { return P2PApp.getP2PApp(); }
        });
        // The first delete of an existing id returns true. The second returns false because the
        // row is gone, so a repeated delete is not reported as success.
        assertTrue(presenter.deleteCamera(CAM1));
        assertFalse(presenter.deleteCamera(CAM1));
        // Once the row is deleted, the password lookup for the same bean must return null.
        assertNull(pwdPresenter().getCameraPwdByDB(bean));
        presenter.dettach();
    }
}
