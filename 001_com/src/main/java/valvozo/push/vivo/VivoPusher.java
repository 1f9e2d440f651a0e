package valvozo.push.vivo;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.push.a_2;
import com.vivo.push.c_2;

import valvozo.push.base.PushHelper;
import valvozo.push.base.PushProvider;
import valvozo.push.base.TokenCallback;

public class VivoPusher extends PushProvider {
    private c_2 pushClient;

    @Override
    public void init(Application application) {
        pushClient = c_2.a(application);
        pushClient.a();
        try {
            pushClient.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void register(TokenCallback callback) {
        if (pushClient != null) {
            if (TextUtils.isEmpty(pushClient.c())) {
                // No token yet: turn push on and deliver the result through PushHelper
                PushHelper.setTokenCallback(callback);
                pushClient.a(new a_2() {
                    @Override
                    public void a(int state) {
                        Log.e("VivoPusher", "register turnOnPush state:" + state);
                        if (state != 0) {
                            PushHelper.onRegisterFailed(state, "");
                        } else {
                            String token = pushClient.c();
                            Log.e("VivoPusher", "register turnOnPush :" + token);
                            PushHelper.onTokenReceived(token);
                        }
                    }
                });
            } else {
                Log.e("VivoPusher", "register turnOnPush :" + pushClient.c());
                callback.onToken(pushClient.c());
            }
        }
    }

    @Override
    public boolean isSupported(Application application) {
        boolean isSupport = pushClient != null && pushClient.d();
        Log.e("VivoPusher", "register isSupport:" + isSupport);
        return isSupport;
    }
}
