package io.legado.app.utils;

import java.io.File;

public class FileUtils {

    /** Creates the directory and its missing parents. */
    public static boolean ensureDirectory(File dir) {
        return dir.mkdirs();
    }
}
