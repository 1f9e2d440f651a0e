/*
 * Receives callbacks from the vivo push SDK and hands each registration id it gets to PushHelper
 * as the device token, while clicks on notification messages are accepted and ignored.
 */
package valvozo.push.vivo;

import android.content.Context;
import android.util.Log;

import com.vivo.push.PushClient;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import valvozo.push.PushHelper;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    @Override
    public void onReceiveRegId(Context context, String token) {
        // PushHelper receives the token even when register never asked for one.
        PushHelper.onTokenReceived(token);
        Log.e("PushMessage", "token " + token + " " + PushClient.getInstance(context).getRegId());
    }
}
