// Stand-in for the machine's BLE library (com.vellavex.blejar): link and data callbacks.
package com.vellavex.blejar.interfaces;

/**
 * Link state changes and data received from the machine, on the main thread.
 */
public interface Callback {
    void onConnectionStateChange(boolean isConnect);

    void getData(byte[] bytes);
}
