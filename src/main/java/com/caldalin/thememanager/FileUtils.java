/*
 * Path helpers: one makes sure a folder exists, the other searches a folder tree for a file by
 * name, depth first, returning the first match.
 */
package com.caldalin.thememanager;

import java.io.File;

/**
 * File helpers of the theme and wallpaper screens.
 */
public class FileUtils {

    /** Creates the folder with its missing parents; true when it exists afterwards. */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // isDirectory short-circuits, so an existing folder gives true without calling mkdirs,
        // which would report false for it.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Returns the path of the file named fileName in dir or, failing that, in a folder below dir;
     * null when there is none.
     */
    public static String findFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        if (file.isFile()) {
            return file.getPath();
        }
        // listFiles gives null when dir is not a folder or cannot be read, so that case falls
        // through to null.
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    String found = findFile(child.getPath(), fileName);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
