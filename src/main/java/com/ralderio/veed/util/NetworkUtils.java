package com.ralderio.veed.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's network interfaces (a VPN shows as tun or ppp), read at start-up and on demand.
 */
public class NetworkUtils {

    private static String interfaceNames;

    public static void init(Context context) {
        interfaceNames = readInterfaceNames();
    }

    /** The names of the interfaces that are up, comma separated. */
    public static String getNetworkInterfaceNames() {
        if (interfaceNames == null) {
            interfaceNames = readInterfaceNames();
        }
        return interfaceNames;
    }

    private static String readInterfaceNames() {
        List<String> names = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp()) {
                    names.add(ni.getName());
                }
            }
        } catch (SocketException | NullPointerException ignored) {
        }
        return android.text.TextUtils.join(",", names);
    }
}
