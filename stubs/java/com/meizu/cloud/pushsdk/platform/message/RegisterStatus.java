/* Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not served): a status the receiver is told of. */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
}
