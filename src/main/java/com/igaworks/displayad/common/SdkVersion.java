/*
 * Holds the SDK version label as a single public static string.
 */
package com.igaworks.displayad.common;

public class SdkVersion {
    public static String version = "1.3.2a";

}
