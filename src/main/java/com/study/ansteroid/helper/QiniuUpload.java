package com.study.ansteroid.helper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

/**
 * Where the Qiniu uploads go (RecordCourseFragment and ConversationActivity build their
 * UploadManager from it): the upload zone and whether its hosts are reached over https. The default
 * is the Qiniu cloud's zone2 over https. The tests and LaunchApp point it at the backend stand-in:
 * zone = new FixedZone(new String[]{"127.0.0.1:port"}) and useHttps = false.
 */
public class QiniuUpload {
    /**
     * Public and mutable so that tests can redirect the uploads. Set both before an UploadManager
     * is built from them.
     */
    public static Zone zone = FixedZone.zone2;
    public static boolean useHttps = true;
}
