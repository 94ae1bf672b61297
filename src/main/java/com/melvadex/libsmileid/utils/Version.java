/*
 * Reports the library's version name, UX version and version code as fixed values.
 */
package com.melvadex.libsmileid.utils;

public class Version {

    public static String name() {
        return "7.3.31";
    }

    public static String UX_VERSION_NAME = "1.0";

    public int code() {
        return 1;
    }
}
