package valvozo.push.vivo;

import android.content.Context;
import android.util.Log;

import com.vivo.push.c_2;
import com.vivo.push.e.b_2;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import valvozo.push.base.PushHelper;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void a(Context context, b_2 message) {
    }

    @Override
    public void a(Context context, String token) {
        PushHelper.onTokenReceived(token + "\t" + c_2.a(context).c());
        Log.e("PushMessage", "token " + token + " " + c_2.a(context).c());
    }
}
