/*
 * Stand-in for RePlugin (com.qihoo360.replugin, not served): the host's build-time settings, at RePlugin's defaults.
 */
package com.qihoo360.replugin.helper;

public class HostConfigHelper {
    /** Whether plugins' persistent work runs in its own ":GuardService" process. */
    public static final boolean PERSISTENT_ENABLE = true;
    public static final String PERSISTENT_NAME = ":GuardService";
}
