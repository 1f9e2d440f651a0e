package valvozo.push;

import android.app.Application;
import android.util.Log;

import com.valvozo.app.sphelper.SpHelper;

import valvozo.push.base.PushProvider;
import valvozo.push.base.TokenCallback;
import valvozo.push.vivo.VivoPusher;

/**
 * 推送入口：启动时选出本机支持的推送通道并注册，保存得到的token
 */
public class PushHelper {
    public static final String KEY_PUSH_TOKEN = "push_token";

    private static final TokenCallback SAVE_TOKEN = new TokenCallback() {
        @Override
        public void onToken(String token) {
            Log.i("PushHelper", "push token " + token);
            SpHelper.putString(KEY_PUSH_TOKEN, token);
        }
    };

    private static TokenCallback tokenCallback;

    public static void init(Application application) {
        SpHelper.init(application);
        PushProvider[] providers = {new VivoPusher()};
        for (PushProvider provider : providers) {
            provider.init(application);
            if (provider.isSupported(application)) {
                provider.register(SAVE_TOKEN);
                return;
            }
        }
        Log.w("PushHelper", "no push provider supported");
    }

    public static void setTokenCallback(TokenCallback callback) {
        tokenCallback = callback;
    }

    public static void onTokenReceived(String token) {
        (tokenCallback != null ? tokenCallback : SAVE_TOKEN).onToken(token);
    }

    public static void onRegisterFailed(int code, String message) {
        Log.w("PushHelper", "push register failed: " + code + " " + message);
    }
}
