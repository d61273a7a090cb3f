// Stand-in for the machine's BLE library (com.vellavex.blejar): the machine is a device, so this
// class simulates it.
package com.vellavex.blejar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vellavex.blejar.interfaces.Callback;

import java.util.Arrays;

/**
 * Simulated link to the machine. connect(mac) reports true for a well-formed MAC
 * (XX:XX:XX:XX:XX:XX, hex) and false otherwise; disconnect/close report false. While connected,
 * writeData answers a frame of at least 5 bytes starting with 0xFF with the machine's
 * acknowledgement: its first 5 bytes echoed, so byte 4 (the mode's command byte, 0x62..0x66 for
 * a start) is what the app checks. All callbacks are posted to the main thread.
 */
public class BLEService {
    private static final BLEService INSTANCE = new BLEService();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private boolean connected;

    public static BLEService getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    /** Nothing to scan for: the machine is always in reach. */
    public void startScan() {
    }

    public void stopScan() {
    }

    public void setDataChangeListener(Callback callback) {
        this.callback = callback;
    }

    public void connect(String mac) {
        connected = mac != null && mac.matches("[0-9A-Fa-f]{2}(:[0-9A-Fa-f]{2}){5}");
        reportState(connected);
    }

    public boolean isConnect() {
        return connected;
    }

    public void writeData(byte[] frame) {
        if (!connected || frame.length < 5 || frame[0] != (byte) 0xFF) {
            return;
        }
        final byte[] ack = Arrays.copyOf(frame, 5);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.getData(ack);
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
        reportState(false);
    }

    public void close() {
        connected = false;
        reportState(false);
    }

    private void reportState(final boolean state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConnectionStateChange(state);
                }
            }
        });
    }
}
