/*
 * Exposes this library's build settings as public constants: debug off, release build type, no
 * flavor or version name.
 */
package com.cyvozo.lib_xiaomipush;

public final class XiaomiPushBuildConfig {
    /**
     * Readers inline these compile-time constants, so editing a value has no effect on them until
     * they are recompiled.
     */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.cyvozo.lib_xiaomipush";
    @Deprecated
    public static final String APPLICATION_ID = "com.cyvozo.lib_xiaomipush";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final boolean ENABLED = false;

    public XiaomiPushBuildConfig() {
    }
}
