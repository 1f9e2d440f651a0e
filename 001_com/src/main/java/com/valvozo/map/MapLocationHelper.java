package com.valvozo.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valvozo.qqa.installer.core.AppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 单次定位：requestLocation 后，下一次定位结果交给此前加入的每个回调
 */
public class MapLocationHelper {

    public interface LocationCallback {
        void onLocation(BDLocation location);
    }

    private static MapLocationHelper instance;
    private final List<LocationCallback> callbacks = new ArrayList<>();
    private LocationClient client;

    private final BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            List<LocationCallback> waiting;
            synchronized (MapLocationHelper.this) {
                waiting = new ArrayList<>(callbacks);
                callbacks.clear();
                client.stop();
            }
            for (LocationCallback callback : waiting) {
                callback.onLocation(location);
            }
        }
    };

    public static synchronized MapLocationHelper getInstance() {
        if (instance == null) {
            instance = new MapLocationHelper();
        }
        return instance;
    }

    public synchronized void addCallback(LocationCallback callback) {
        callbacks.add(callback);
    }

    public synchronized void requestLocation() {
        if (client == null) {
            client = new LocationClient(AppApplication.getAppContext());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            client.setLocOption(option);
            client.registerLocationListener(listener);
        }
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }
}
