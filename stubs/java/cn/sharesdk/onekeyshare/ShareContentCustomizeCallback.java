/* Stand-in for ShareSDK (cn.sharesdk, not served): lets the app adjust what is shared on one platform. */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
