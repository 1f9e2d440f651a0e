package valvozo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valvozo.app.sphelper.SpHelper;
import com.vivo.push.PushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushHelperTest {

  @Test
  public void initRegistersThePushProviderAndSavesItsToken() {
    Application app = RuntimeEnvironment.getApplication();
    SpHelper.init(app);

    PushHelper.init(app);
    shadowOf(Looper.getMainLooper()).idle(); // the registration id also reaches VivoPushMessageReceiver

    String regId = PushClient.getInstance(app).getRegId();
    assertNotNull(regId);
    assertEquals(regId, SpHelper.getString(PushHelper.KEY_PUSH_TOKEN));
  }
}
