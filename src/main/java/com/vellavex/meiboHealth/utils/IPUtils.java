/*
 * Scans network interfaces in enumeration order and skips any that is down or loopback. It returns
 * the first IPv4 address found on the rest; if nothing matches, or enumeration fails, it falls
 * back to the loopback address text.
 */
package com.vellavex.meiboHealth.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's own IPv4 address (first active non-loopback interface), or the loopback address
 * when it has none.
 */
public class IPUtils {

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are passed over, so an interface with only IPv6 sends the
                    // search on to the next interface.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // getNetworkInterfaces may return null, which Collections.list turns into the
            // NullPointerException caught here; both failures fall through to loopback.
            e.printStackTrace();
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
