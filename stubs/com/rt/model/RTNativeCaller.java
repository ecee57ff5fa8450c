// Stand-in for the vendor's native P2P library and the cameras it reaches (listed in stubs/cameras.txt, or the file named by -Drt.cameras).
package com.rt.model;

import android.util.Log;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The P2P library: every request returns at once and its answer comes later on one worker thread
 * through the registered {@link NativeCallBack}. Each camera of the file ("id password" a line,
 * user admin) keeps its settings in memory from plain defaults; a camera that is not connected
 * answers nothing. Stop requests of live and playback answer status 1 (stopped).
 */
public class RTNativeCaller {

    public interface NativeCallBack {
        void onNativeCallBack(int msgType, String did, Map<String, Object> values);
    }

    public static final int MSG_SEARCH_RESULT = 1;
    public static final int MSG_CAMERA_STATE = 2;
    public static final int MSG_APABILITY = 3;
    public static final int MSG_PARAM_CAMERA = 4;
    public static final int MSG_PARAM_STATUS = 5;
    public static final int MSG_PARAM_IRCUT = 6;
    public static final int MSG_PARAM_SDCARD = 7;
    public static final int MSG_PARAM_SDCARD_EX = 8;
    public static final int MSG_PARAM_FTP = 9;
    public static final int MSG_PARAM_ALARM = 10;
    public static final int MSG_PARAM_ALARM_EX = 11;
    public static final int MSG_VOICE_ENABLE = 12;
    public static final int MSG_SET_ALARM = 13;
    public static final int MSG_SET_ALARM_EX = 14;
    public static final int MSG_SET_FTP = 15;
    public static final int MSG_SET_CAMERA = 16;
    public static final int MSG_LIVE = 17;
    public static final int MSG_SNAPSHOT = 18;
    public static final int MSG_RECORD_END = 19;
    public static final int MSG_TALK = 20;
    public static final int MSG_SET_SDCARD_EX = 21;
    public static final int MSG_FORMAT_SD = 22;
    public static final int MSG_UNMOUNT_SD = 23;
    public static final int MSG_SET_WIFI = 24;
    public static final int MSG_SET_USER = 25;
    public static final int MSG_RECORD_FILES = 26;
    public static final int MSG_PLAYBACK = 27;
    public static final int MSG_ALARM = 28;

    private static final String TAG = "RTNativeCaller";
    private static final long DELAY = 30;
    private static final long REBOOT_TIME = 1000;
    private static final long HOUR = 3600 * 1000L;
    private static final String[] CAMERA_KEYS = {"resolution", "brightness", "contrast", "flip", "led", "ircut"};
    private static final String[] ALARM_KEYS = {"motion_armed", "motion_sensitivity", "input_armed", "ioin_level",
            "iolinkage", "ioout_level", "alarmpresetsit", "mail", "snapshot", "record", "upload_interval",
            "schedule_enable", "schedule_sun_0", "schedule_sun_1", "schedule_sun_2", "schedule_mon_0",
            "schedule_mon_1", "schedule_mon_2", "schedule_tue_0", "schedule_tue_1", "schedule_tue_2",
            "schedule_wed_0", "schedule_wed_1", "schedule_wed_2", "schedule_thu_0", "schedule_thu_1",
            "schedule_thu_2", "schedule_fri_0", "schedule_fri_1", "schedule_fri_2", "schedule_sat_0",
            "schedule_sat_1", "schedule_sat_2"};
    private static final String[] ALARM_EX_KEYS = {"mdSensitive", "mdInterval", "mdEmailSnap", "mdFtpSnap",
            "mdFtpRec", "ioEnable", "ioInterval", "ioEmailSnap", "ioFtpSnap", "ioFtpRec"};
    private static final String[] SDCARD_EX_KEYS = {"sdRecMode", "fullRecTime", "alarmRecTime",
            "timelapseRecEnable", "timelapseRecTime", "audioRecEnable"};

    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private static volatile NativeCallBack callBack;
    private static Map<String, Camera> cameras;

    /** One camera: its login, connection, settings (by parameter code) and open recording. */
    private static class Camera {
        final String id;
        final String defaultPwd;
        String user;
        String pwd;
        boolean connected;
        FileOutputStream record;
        String recordPath;
        final Map<Integer, Map<String, Object>> params = new LinkedHashMap<>();

        Camera(String id, String pwd) {
            this.id = id;
            this.defaultPwd = pwd;
            reset();
        }

        void reset() {
            user = "admin";
            pwd = defaultPwd;
            params.put(2, values("resolution", 1, "brightness", 128, "contrast", 128, "flip", 0, "led", 0, "ircut", 0));
            params.put(13, values("sysver", "48.53.64.71", "devname", "IPCAM", "devid", id, "alarmstatus", 0));
            params.put(37, values("delayEnable", 0, "ircutDelayTime", 5, "autoEnable", 0, "autoMode", 0,
                    "startTime", 18 * 60, "endTime", 6 * 60));
            params.put(40, values("record_sd_status", 1, "sdtotal", 29600, "sdfree", 21500));
            params.put(41, values("sdRecMode", 1, "fullRecTime", 600, "alarmRecTime", 30,
                    "timelapseRecEnable", 0, "timelapseRecTime", 1, "audioRecEnable", 1));
            params.put(68, values("svr_ftp", "", "user", "", "pwd", "", "dir", "/", "mode", 0, "port", 21,
                    "upload_interval", 0));
            params.put(72, keys(ALARM_KEYS, 0));
            params.put(85, keys(ALARM_EX_KEYS, 0));
            params.put(99, values("voiceEnable", 1));
        }

        int sd(String key) {
            return (Integer) params.get(40).get(key);
        }
    }

    /** A piece of work done on the worker thread for a connected camera. */
    private interface Task {
        void run(Camera camera) throws IOException;
    }

    public static void RTSetCallBack(NativeCallBack nativeCallBack) {
        callBack = nativeCallBack;
    }

    public static void RTStartSearch() {
        log("RTStartSearch");
        later(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (Camera camera : cameras().values()) {
                    send(MSG_SEARCH_RESULT, camera.id, values("name", "IPCAM", "mac",
                            String.format("00:1E:2A:00:00:%02X", ++i)));
                }
            }
        });
    }

    public static void RTStopSearch() {
        log("RTStopSearch");
    }

    public static void RTConnectCamera(final String did, final String user, final String pwd) {
        log("RTConnectCamera", did, user);
        later(new Runnable() {
            @Override
            public void run() {
                Camera camera = cameras().get(did);
                sendState(did, 0);
                if (camera == null) {
                    sendState(did, 5);
                } else if (!camera.user.equals(user) || !camera.pwd.equals(pwd)) {
                    sendState(did, 8);
                } else {
                    online(camera);
                }
            }
        });
    }

    public static void RTDisconnectCamera(String did) {
        request("RTDisconnectCamera", did, new Task() {
            @Override
            public void run(Camera camera) throws IOException {
                offline(camera);
            }
        });
    }

    /** Reads the parameters of one code (2, 13, 37, 40, 41, 68, 72, 85, 99). */
    public static void RTGetSystemParams(String did, final int code) {
        request("RTGetSystemParams", did, new Task() {
            @Override
            public void run(Camera camera) {
                Map<String, Object> values = new LinkedHashMap<>(camera.params.get(code));
                if (code == 13) {
                    values.put("sdcardstatus", camera.sd("record_sd_status"));
                    values.put("sdcardtotalsize", camera.sd("sdtotal"));
                    values.put("sdcardremainsize", camera.sd("sdfree"));
                }
                send(readAnswer(code), camera.id, values);
            }
        }, code);
    }

    public static void RTSetVoiceEnable(String did, final int voiceEnable) {
        request("RTSetVoiceEnable", did, new Task() {
            @Override
            public void run(Camera camera) {
                camera.params.put(99, values("voiceEnable", voiceEnable));
                send(MSG_VOICE_ENABLE, camera.id, values("voiceEnable", voiceEnable));
            }
        }, voiceEnable);
    }

    /** did, then 12 alarm values and 21 schedule values in the order of ALARM_KEYS. */
    public static void RTAlarmSetting(String did, int... values) {
        write("RTAlarmSetting", did, 72, MSG_SET_ALARM, ALARM_KEYS, box(values));
    }

    public static void RTAlarmEXSetting(String did, int channel, int... values) {
        write("RTAlarmEXSetting", did, 85, MSG_SET_ALARM_EX, ALARM_EX_KEYS, box(values));
    }

    public static void RTFtpSetting(String did, String svr, String user, String pwd, String dir, int port,
                                    int mode, int interval) {
        write("RTFtpSetting", did, 68, MSG_SET_FTP, new String[]{"svr_ftp", "user", "pwd", "dir", "port", "mode",
                "upload_interval"}, svr, user, pwd, dir, port, mode, interval);
    }

    public static void RTSDRecordSetting(String did, int sdRecMode, int fullRecTime, int alarmRecTime,
                                         int timelapseRecEnable, int timelapseRecTime, int audioRecEnable) {
        write("RTSDRecordSetting", did, 41, MSG_SET_SDCARD_EX, SDCARD_EX_KEYS, sdRecMode, fullRecTime,
                alarmRecTime, timelapseRecEnable, timelapseRecTime, audioRecEnable);
    }

    /** param: 0 resolution, 1 brightness, 2 contrast, 3 flip, 4 led, 5 ircut. */
    public static void RTCameraControl(String did, final int param, final int value) {
        request("RTCameraControl", did, new Task() {
            @Override
            public void run(Camera camera) {
                camera.params.get(2).put(CAMERA_KEYS[param], value);
                send(MSG_SET_CAMERA, camera.id, values("param", param, "value", value, "status", 0));
            }
        }, param, value);
    }

    public static void RTPTZControl(String did, int cmd, int value) {
        log("RTPTZControl", did, cmd, value);
    }

    public static void RTStartLive(String did, int resolution) {
        answer("RTStartLive", did, MSG_LIVE, values("status", 0), resolution);
    }

    public static void RTStopLive(String did) {
        answer("RTStopLive", did, MSG_LIVE, values("status", 1));
    }

    public static void RTSnapshot(String did) {
        answer("RTSnapshot", did, MSG_SNAPSHOT, values("data", frame(did)));
    }

    /** Writes the camera's stream into path until RTStopRecord. */
    public static void RTStartRecord(String did, final String path) {
        request("RTStartRecord", did, new Task() {
            @Override
            public void run(Camera camera) throws IOException {
                camera.record = new FileOutputStream(path);
                camera.recordPath = path;
                stream(camera);
            }
        }, path);
    }

    public static void RTStopRecord(String did) {
        request("RTStopRecord", did, new Task() {
            @Override
            public void run(Camera camera) throws IOException {
                endRecord(camera);
            }
        });
    }

    public static void RTStartAudio(String did) {
        request("RTStartAudio", did, new Task() {
            @Override
            public void run(Camera camera) {
                RTVideoLive.startAudio(camera.id);
            }
        });
    }

    public static void RTStopAudio(String did) {
        request("RTStopAudio", did, new Task() {
            @Override
            public void run(Camera camera) {
                RTVideoLive.stopAudio(camera.id);
            }
        });
    }

    public static void RTStartTalk(String did) {
        answer("RTStartTalk", did, MSG_TALK, values("status", 0, "talk", 1));
    }

    public static void RTStopTalk(String did) {
        answer("RTStopTalk", did, MSG_TALK, values("status", 0, "talk", 0));
    }

    /** Answers status -1 when no card is in, else empties the card. */
    public static void RTFormatSDCard(String did) {
        request("RTFormatSDCard", did, new Task() {
            @Override
            public void run(Camera camera) {
                int status = -1;
                if (camera.sd("record_sd_status") != 0) {
                    camera.params.get(40).putAll(values("record_sd_status", 1, "sdfree", camera.sd("sdtotal")));
                    status = 0;
                }
                send(MSG_FORMAT_SD, camera.id, values("status", status));
            }
        });
    }

    public static void RTUnmountSDCard(String did) {
        write("RTUnmountSDCard", did, 40, MSG_UNMOUNT_SD, new String[]{"record_sd_status", "sdtotal", "sdfree"}, 0, 0, 0);
    }

    public static void RTWifiSetting(String did, String ssid, String pwd) {
        answer("RTWifiSetting", did, MSG_SET_WIFI, values("status", 0), ssid);
    }

    /** The camera takes the new user and password for later connections. */
    public static void RTUserSetting(String did, final String user, final String pwd) {
        request("RTUserSetting", did, new Task() {
            @Override
            public void run(Camera camera) {
                camera.user = user;
                camera.pwd = pwd;
                send(MSG_SET_USER, camera.id, values("status", 0));
            }
        }, user);
    }

    public static void RTRebootDevice(String did) {
        restart("RTRebootDevice", did, false);
    }

    /** Like a reboot, and the camera comes back with its default settings and password. */
    public static void RTResetDevice(String did) {
        restart("RTResetDevice", did, true);
    }

    /** The recordings on the card for the day starting at dayStart: 10:00-10:30 record, 15:00-15:10 alarm. */
    public static void RTSearchRecordFiles(String did, final long dayStart) {
        request("RTSearchRecordFiles", did, new Task() {
            @Override
            public void run(Camera camera) {
                boolean card = camera.sd("record_sd_status") == 1;
                long[] starts = card ? new long[]{dayStart + 10 * HOUR, dayStart + 15 * HOUR} : new long[0];
                long[] ends = card ? new long[]{dayStart + 21 * HOUR / 2, dayStart + 15 * HOUR + HOUR / 6} : new long[0];
                int[] types = card ? new int[]{0, 1} : new int[0];
                send(MSG_RECORD_FILES, camera.id, values("day", dayStart, "starts", starts, "ends", ends, "types", types));
            }
        }, dayStart);
    }

    /** Status 0 when a recording of the card holds that time, else -1. */
    public static void RTStartPlayback(String did, final long time) {
        request("RTStartPlayback", did, new Task() {
            @Override
            public void run(Camera camera) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                long inDay = calendar.get(Calendar.HOUR_OF_DAY) * HOUR + calendar.get(Calendar.MINUTE) * HOUR / 60;
                boolean found = camera.sd("record_sd_status") == 1
                        && (inDay >= 10 * HOUR && inDay < 21 * HOUR / 2 || inDay >= 15 * HOUR && inDay < 15 * HOUR + HOUR / 6);
                send(MSG_PLAYBACK, camera.id, values("time", time, "status", found ? 0 : -1));
            }
        }, time);
    }

    public static void RTStopPlayback(String did) {
        answer("RTStopPlayback", did, MSG_PLAYBACK, values("time", 0L, "status", 1));
    }

    /** Makes a connected camera raise an alarm (tests and runs; the app never calls this). */
    public static void RTRaiseAlarm(String did, final int type) {
        request("RTRaiseAlarm", did, new Task() {
            @Override
            public void run(Camera camera) {
                send(MSG_ALARM, camera.id, values("type", type, "time", System.currentTimeMillis()));
            }
        }, type);
    }

    private static int readAnswer(int code) {
        switch (code) {
            case 2: return MSG_PARAM_CAMERA;
            case 13: return MSG_PARAM_STATUS;
            case 37: return MSG_PARAM_IRCUT;
            case 40: return MSG_PARAM_SDCARD;
            case 41: return MSG_PARAM_SDCARD_EX;
            case 68: return MSG_PARAM_FTP;
            case 72: return MSG_PARAM_ALARM;
            case 85: return MSG_PARAM_ALARM_EX;
            default: return MSG_VOICE_ENABLE;
        }
    }

    private static void restart(String method, String did, final boolean reset) {
        request(method, did, new Task() {
            @Override
            public void run(final Camera camera) throws IOException {
                offline(camera);
                if (reset) {
                    camera.reset();
                }
                worker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        online(camera);
                    }
                }, REBOOT_TIME, TimeUnit.MILLISECONDS);
            }
        });
    }

    private static void online(Camera camera) {
        camera.connected = true;
        sendState(camera.id, 10);
        send(MSG_APABILITY, camera.id, values("isshowall", 0, "format", 1, "unmounttf", 1, "resolution",
                camera.params.get(2).get("resolution"), "batvalue", -1, "ptzControl", 1, "voicespeak", 1,
                "voicelisten", 1, "streamattr", 2, "flipmirror", 1, "colorattr", 1, "controlircut", 1,
                "controlled", 1, "zoomattr", 0, "focusattr", 0, "audioFormat", 0,
                "TFState", camera.sd("record_sd_status"), "alarmparam", 1, "showStmSwitch", "1080P-720P-640P"));
    }

    private static void offline(Camera camera) throws IOException {
        endRecord(camera);
        RTVideoLive.stopAudio(camera.id);
        camera.connected = false;
        sendState(camera.id, 9);
    }

    /** The camera's picture now: a small JPEG in the camera's own colour with a bar at the clock's second. */
    private static byte[] frame(String did) {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int second = (int) (System.currentTimeMillis() / 1000 % 60);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) {
                image.setRGB(x, y, x == second ? 0xFFFFFF : did.hashCode() & 0x7F7F7F);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", jpeg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return jpeg.toByteArray();
    }

    /** Writes a few frames of the camera's stream into the open recording. */
    private static void stream(Camera camera) throws IOException {
        for (int i = 0; i < 4; i++) {
            camera.record.write(frame(camera.id));
        }
    }

    private static void endRecord(Camera camera) throws IOException {
        if (camera.record == null) {
            return;
        }
        stream(camera);
        camera.record.close();
        camera.record = null;
        send(MSG_RECORD_END, camera.id, values("path", camera.recordPath));
    }

    /** A request whose only work is one answer. */
    private static void answer(String method, String did, final int msgType, final Map<String, Object> values,
                               Object... args) {
        request(method, did, new Task() {
            @Override
            public void run(Camera camera) {
                send(msgType, camera.id, values);
            }
        }, args);
    }

    /** A setting write: the camera holds the new values under code and answers status 0. */
    private static void write(String method, String did, final int code, final int msgType, final String[] keys,
                              final Object... values) {
        request(method, did, new Task() {
            @Override
            public void run(Camera camera) {
                for (int i = 0; i < keys.length; i++) {
                    camera.params.get(code).put(keys[i], values[i]);
                }
                send(msgType, camera.id, values("status", 0));
            }
        }, values);
    }

    /** Logs the request and runs the task later, for a connected camera only. */
    private static void request(String method, final String did, final Task task, Object... args) {
        Object[] all = new Object[args.length + 1];
        all[0] = did;
        System.arraycopy(args, 0, all, 1, args.length);
        log(method, all);
        later(new Runnable() {
            @Override
            public void run() {
                Camera camera = cameras().get(did);
                if (camera == null || !camera.connected) {
                    return;
                }
                try {
                    task.run(camera);
                } catch (IOException e) {
                    Log.e(TAG, "camera " + did, e);
                }
            }
        });
    }

    private static void later(Runnable runnable) {
        worker.schedule(runnable, DELAY, TimeUnit.MILLISECONDS);
    }

    private static void sendState(String did, int state) {
        send(MSG_CAMERA_STATE, did, values("state", state, "type", 0));
    }

    private static void send(int msgType, String did, Map<String, Object> values) {
        if (callBack != null) {
            callBack.onNativeCallBack(msgType, did, values);
        }
    }

    private static void log(String method, Object... args) {
        StringBuilder line = new StringBuilder(method);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.i(TAG, line.toString());
    }

    /** The cameras of the file, read on first use. */
    private static Map<String, Camera> cameras() {
        if (cameras == null) {
            String file = System.getProperty("rt.cameras", "stubs/cameras.txt");
            cameras = new LinkedHashMap<>();
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.trim().split("\\s+");
                    if (parts.length == 2 && !parts[0].startsWith("#")) {
                        cameras.put(parts[0], new Camera(parts[0], parts[1]));
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "no cameras: " + file, e);
            }
        }
        return cameras;
    }

    private static Map<String, Object> values(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> keys(String[] keys, int value) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : keys) {
            map.put(key, value);
        }
        return map;
    }

    private static Object[] box(int[] values) {
        Object[] boxed = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = values[i];
        }
        return boxed;
    }
}
