package valvozo.push.base;

import android.app.Application;

/**
 * 一个厂商推送通道
 */
public abstract class PushProvider {

    public abstract void init(Application application);

    public abstract void register(TokenCallback callback);

    public abstract boolean isSupported(Application application);
}
