package valvozo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valvozo.app.sphelper.SpHelper;
import com.vivo.push.PushClient;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

  @Test
  public void atStartThePushProviderRegistersAndItsReceiverKeepsTheTokenSaved() {
    Application app = RuntimeEnvironment.getApplication(); // AppApplication: PushHelper.init runs as the app starts
    shadowOf(Looper.getMainLooper()).idle(); // the registration id also reaches VivoPushMessageReceiver

    String regId = PushClient.getInstance(app).getRegId();
    assertNotNull(regId);
    assertEquals(regId, SpHelper.getString(PushHelper.KEY_PUSH_TOKEN));

    // the push service hands the manifest's receiver a new registration id
    app.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE)
        .setPackage(app.getPackageName()).putExtra("regId", "r2"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("r2", SpHelper.getString(PushHelper.KEY_PUSH_TOKEN));
  }
}
