/*
 * Builds paths by joining strings onto the external storage root. The path given to isFileExist is
 * therefore relative: "zll/a.jpg" is checked as the root followed by "zll/a.jpg".
 */
package com.zalmetia.zllclient.utils;

import android.os.Environment;

import java.io.File;

/**
 * Paths on the shared external storage.
 */
public class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The external storage root, ending with "/".
     */
    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * Whether a file exists at the given path under the external storage root.
     */
    public static boolean isFileExist(String path) {
        return new File(getSdcardPath() + path).exists();
    }
}
