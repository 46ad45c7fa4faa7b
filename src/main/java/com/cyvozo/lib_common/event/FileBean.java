/*
 * Serializable holder for a single File, which can be swapped after construction through setFile.
 */
package com.cyvozo.lib_common.event;

import java.io.File;
import java.io.Serializable;

public class FileBean implements Serializable {

    private File file;

    public FileBean(File file) {
        this.file = file;
    }

    public File getFile() {

        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
