/* Stand-in for the Baidu location SDK (not served by any registry): the listener LocationClient calls. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation poiLocation) {
    }
}
