/*
 * Lets the user add a camera by typing or scanning its device ID and password. A scan result
 * arrives either in the qr_scan_result extra or through IntentIntegrator, and fills the two edit
 * fields and the shared tempBean. The OK button checks the ID prefix against P2PApp.EffectiveUID,
 * saves tempBean through the presenter, and registers the ID without dashes as a JPush tag. The
 * presenter is stopped in onStop and detached in onDestroy.
 */
package com.rt.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.rt.P2PApp;
import com.rt.other.bean.CameraBean;
import com.rt.other.utils.PermissionManager;
import com.rt.other.utils.SharedPreferencesUtils;
import com.rt.presenter.CamearSearchPresenter;
import com.rt.presenter.view.CamearSearchView;
import com.rtp2p.R;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*手动添加摄像头*/
public class CameraAddByHandActivity extends BaseActivity implements CamearSearchView {
    private static final int QR_WIDTH = 250, QR_HEIGHT = 250;
    private boolean isHaveAdd = false;//该ID是否已添加
    private static final int RQ_CODE = 13;
    private int sequence = 0;//设置JPushInterface.setTags的必须参数

    RelativeLayout titleLayout;
    ImageButton btnBack;
    TextView tvCameraId;
    EditText etDid;
    Button btnQrCode;
    EditText etPwd;
    Button btnOk;
    WifiManager wifiManager;
    String ssid;
    String pwd;

    CamearSearchPresenter presenter;

    /**
     * Shared between scans and the OK click. A scan sets MAC, name, user and location; OK then
     * overwrites ID, password and name ("WIFICAM") before saving.
     */
    CameraBean tempBean = new CameraBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_add_by_hand);
        ButterKnife.bind(this);
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        presenter = new CamearSearchPresenter(this);

        // Fills the password field with a fixed value, which the user or a scan can replace.
        etPwd.setText("8888");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dettach();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:

                hideSoftInput(view);
                String deviceId = etDid.getText().toString();
                // Only a fully empty ID is rejected; an ID of only spaces goes on to the prefix
                // check.
                if (deviceId.equals("")) {
                    Toast.makeText(this, R.string.input_empty_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                String passwd = etPwd.getText().toString();
                String str;
                // The prefix is the first 6 characters when "CAM" appears anywhere in the ID,
                // otherwise the first 3. A ";" is appended and the result is looked up as a
                // substring of EffectiveUID. For example, "CAMXYZ-000001" gives "CAMXYZ;" and
                // "ABC-000001" gives "ABC;". An ID shorter than the cut is used whole, so "AB"
                // gives "AB;".
                if (deviceId.indexOf("CAM") != -1) {
                    str = deviceId.substring(0, Math.min(6, deviceId.length())) + ";";
                } else {
                    str = deviceId.substring(0, Math.min(3, deviceId.length())) + ";";
                }
                Log.d("zsr", "searchCallBack: deviceID = " + str);

                if (P2PApp.EffectiveUID.indexOf(str) == -1) {
                    Toast.makeText(this, R.string.invalid_id, Toast.LENGTH_SHORT).show();
                    return;
                }

                tempBean.setStrDeviceID(deviceId);
                tempBean.setPwd(passwd);
                tempBean.setStrName("WIFICAM");
                // A result of 1 returns RESULT_OK and finishes; 0 means the ID is already stored;
                // any other value shows nothing here.
                int result = presenter.addCameraToDB(tempBean);
                if (result == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else if (result == 0) {
                    Toast.makeText(this, R.string.camera_already_add, Toast.LENGTH_SHORT).show();
                }

                // The tag and notification-preference steps run for every result, including 0 and
                // after finish(), because finish only takes effect after onClick returns.
                sequence++;
                Set<String> tags = new LinkedHashSet<String>();
                // Dashes are removed for the tag, so "ABC-000001" becomes "ABC000001"; each call
                // uses a new sequence number.
                String did = tempBean.getStrDeviceID().replace("-", "");
                tags.add(did);
                Log.d("DeviceName", "str: " + did + ", DeviceName = " + tags);
                JPushInterface.setTags(this, sequence, tags);
                SharedPreferencesUtils.setCameraJpush(CameraAddByHandActivity.this, tempBean.getStrDeviceID(), false);// true 为不接收 false为接收
                break;

            case R.id.btn_qrCode:
                // With camera permission, this opens CameraQrCodecScanActivity for any barcode
                // format with orientation unlocked. Without the permission it only asks for it
                // through PermissionManager.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                    intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                            .setPrompt("")
                            .setOrientationLocked(false)
                            .setCaptureActivity(CameraQrCodecScanActivity.class);
                    intentIntegrator.initiateScan();
                } else {
                    PermissionManager.checkPermission(this,Manifest.permission.CAMERA);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult", "扫描结果: ");
        String strMac, strName, strWhere, strDeviceId, user, pwd;
        // First path: a RESULT_OK reply with a non-empty qr_scan_result extra is handled here and
        // returns, so the IntentIntegrator path below is skipped. An empty extra falls through to
        // that path.
        if (resultCode == RESULT_OK) {
            String scanResult = data.getExtras().getString("qr_scan_result");
            Log.d("onActivityResult", "scanResult: " + scanResult);
            if (!TextUtils.isEmpty(scanResult)) {
                String scanHead = scanResult.substring(0, Math.min(20, scanResult.length()));
                Log.d("onActivityResult", "str: " + scanHead);
                // Only text whose first 20 characters contain "strMac", such as {"strMac":..., is
                // parsed as JSON; any other text shows scan_faile2.
                if (scanHead.indexOf("strMac") != -1) {
                    try {
                        JSONObject object = new JSONObject(scanResult);
                        // strMac, strName, strDeviceID, user and pwd must all be present. A
                        // missing key throws before any setter runs, so the catch only stores the
                        // whole scanned text as the device ID. strWhere is optional and defaults
                        // to "".
                        strMac = object.getString("strMac");
                        strName = object.getString("strName");
                        strDeviceId = object.getString("strDeviceID");
                        user = object.getString("user");
                        pwd = object.getString("pwd");
                        strWhere = "";
                        if (object.has("strWhere")) {
                            strWhere = object.getString("strWhere");
                        }
                        tempBean.setStrMac(strMac);
                        tempBean.setStrName(strName);
                        // Only the part before the first comma is kept, so "ABC-000001,xyz"
                        // becomes "ABC-000001".
                        if (strDeviceId.indexOf(",") != -1) {
                            tempBean.setStrDeviceID(strDeviceId.split(",")[0]);
                        } else {
                            tempBean.setStrDeviceID(strDeviceId);
                        }
                        tempBean.setUser(user);
                        tempBean.setPwd(pwd);
                        tempBean.setStrWhere(strWhere);
                        Log.d("onActivityResult", "strDeviceID: " + strDeviceId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tempBean.setStrDeviceID(scanResult);
                    }
                    etDid.setText(tempBean.getStrDeviceID());
                    etPwd.setText(tempBean.getPwd());
                } else {
                    Toast.makeText(CameraAddByHandActivity.this, getString(R.string.scan_faile2), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        // Second path: IntentIntegrator's parse result, which is non-null only for its own scan
        // request. The text must be longer than 8 bytes in the default charset to be parsed as
        // JSON, with the same parsing and fallback as above. Shorter text shows scan_faile3, and
        // empty text shows scan_faile.
        if (result != null) {
            String scanResult = result.getContents();
            Log.d("onActivityResult", "扫描二维码ScanResult=" + scanResult);

            if (!TextUtils.isEmpty(scanResult)) {
                int byteLength = scanResult.getBytes().length;
                Log.d("onActivityResult", "str: " + byteLength);
                if (byteLength > 8) {

                    try {
                        JSONObject object = new JSONObject(scanResult);
                        strMac = object.getString("strMac");
                        strName = object.getString("strName");
                        strDeviceId = object.getString("strDeviceID");
                        user = object.getString("user");
                        pwd = object.getString("pwd");
                        strWhere = "";
                        if (object.has("strWhere")) {
                            strWhere = object.getString("strWhere");
                        }
                        tempBean.setStrMac(strMac);
                        tempBean.setStrName(strName);
                        if (strDeviceId.indexOf(",") != -1) {
                            tempBean.setStrDeviceID(strDeviceId.split(",")[0]);
                        } else {
                            tempBean.setStrDeviceID(strDeviceId);
                        }
                        tempBean.setUser(user);
                        tempBean.setPwd(pwd);
                        tempBean.setStrWhere(strWhere);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tempBean.setStrDeviceID(scanResult);
                    }
                    etDid.setText(tempBean.getStrDeviceID());
                    etPwd.setText(tempBean.getPwd());
                } else {
                    Toast.makeText(CameraAddByHandActivity.this, getString(R.string.scan_faile3), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("onActivityResult", "scanResult为空: ");
                Toast.makeText(CameraAddByHandActivity.this, getString(R.string.scan_faile), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A reply from neither scan path finishes this screen only for request RQ_CODE with
            // RESULT_OK.
            if (requestCode == RQ_CODE && resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void searchCameraCallBack(int result, CameraBean bean) {

    }

    @Override
    public void tickingCallBack(int second) {

    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public void addCameraIsFullCallBack(boolean isFull) {
        if (isFull) {
            cloaseLoadDialog();
            // Closes the load dialog and shows camera_full formatted with 8; a false flag does
            // nothing.
            Toast.makeText(this, String.format(getString(R.string.camera_full), 8), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getMyContext() {
        return this;
    }
}
