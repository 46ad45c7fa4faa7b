/*
 * Exposes this library's build settings as public constants: debug off, release build type, no
 * flavor or version name.
 */
package com.cyvozo.lib_thirdparty;

public final class ThirdpartyBuildConfig {
    /**
     * These compile-time constants are copied into each class that reads them, so changed values
     * need those classes recompiled.
     */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.cyvozo.lib_thirdparty";
    @Deprecated
    public static final String APPLICATION_ID = "com.cyvozo.lib_thirdparty";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final boolean ENABLED = false;

    public ThirdpartyBuildConfig() {
    }
}
