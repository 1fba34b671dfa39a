/* Plain stand-in for Connect SDK (com.connectsdk, not served by any registry): a TV the app may be connected
 * to. The app only keeps a reference of this type (util.StoragePaths.connectedDevice); it calls no member. */
package com.connectsdk.device;

public class ConnectableDevice {
}
