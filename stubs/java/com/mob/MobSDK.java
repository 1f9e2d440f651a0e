/* Stand-in for MobSDK (com.mob, not served), the ShareSDK base that signs the app in with Mob's servers:
 * nothing to sign in to here, so init only lets the code run. */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
