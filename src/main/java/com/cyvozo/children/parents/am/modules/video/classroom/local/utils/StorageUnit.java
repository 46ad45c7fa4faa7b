/*
 * Integer codes for the byte units that formatFileSize converts to.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local.utils;

public interface StorageUnit {
    int UNIT_B = 1;//Byte
    int UNIT_KB = 2;//KiloByte
    int UNIT_MB = 3;//MegaByte
    int UNIT_GB = 4;//GigaByte
}
