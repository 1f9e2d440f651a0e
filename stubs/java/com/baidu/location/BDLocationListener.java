/* Stand-in for the Baidu location SDK (com.baidu.location, not served): the listener a LocationClient hands fixes to. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
