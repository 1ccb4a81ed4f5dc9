/*
 * Declares an empty class with no fields or methods.
 */
package com.lornetro.util;

public class TTSUtil {
}
