/*
 * Connects the vivo PushClient to the PushProvider contract. init must run first, because it sets
 * pushClient. Until then register does nothing and never calls its callback, and isSupported
 * returns false.
 */
package valvozo.push.vivo;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import valvozo.push.PushHelper;
import valvozo.push.base.PushProvider;
import valvozo.push.base.TokenCallback;

public class VivoPusher extends PushProvider {
    private PushClient pushClient;

    @Override
    public void init(Application application) {
        pushClient = PushClient.getInstance(application);
        pushClient.initialize();
        // If checkManifest fails, the stack trace is printed and init still completes normally.
        try {
            pushClient.checkManifest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void register(TokenCallback callback) {
        if (pushClient != null) {
            // A stored registration id goes straight to the callback. Only an empty or null id
            // turns push on.
            if (TextUtils.isEmpty(pushClient.getRegId())) {
                // No token yet: turn push on and deliver the result through PushHelper
                PushHelper.setTokenCallback(callback);
                pushClient.turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        Log.e("VivoPusher", "register turnOnPush state:" + state);
                        // A state of 0 means success. Any other state is passed to
                        // onRegisterFailed as the error code, with an empty message.
                        if (state != 0) {
                            PushHelper.onRegisterFailed(state, "");
                        } else {
                            // The token is read back from the client after it reports success.
                            String token = pushClient.getRegId();
                            Log.e("VivoPusher", "register turnOnPush :" + token);
                            PushHelper.onTokenReceived(token);
                        }
                    }
                });
            } else {
                Log.e("VivoPusher", "register turnOnPush :" + pushClient.getRegId());
                callback.onToken(pushClient.getRegId());
            }
        }
    }

    @Override
    public boolean isSupported(Application application) {
        boolean isSupport = pushClient != null && pushClient.isSupport();
        Log.e("VivoPusher", "register isSupport:" + isSupport);
        return isSupport;
    }
}
