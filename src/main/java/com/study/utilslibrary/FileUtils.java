/*
 * Deletes a single file by path and treats an already absent file as success.
 */
package com.study.utilslibrary;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * 删除文件，文件不存在时也返回true
     */
    public static boolean deleteFile(String path) {
        if (StringUtil.isEmpty(path)) return false;
        File file = new File(path);
        // An existing directory yields false.
        return !file.exists() || (file.isFile() && file.delete());
    }
}
