/*
 * Read-only app version entry: an integer version number and the download link for that version.
 */
package com.code.community.bean;

public class SystemAppVO {
    private Integer versionNumber;
    private String downloadHref;

    public Integer getVersionNumber() {
        return versionNumber;
    }

    public String getDownloadHref() {
        return downloadHref;
    }
}
