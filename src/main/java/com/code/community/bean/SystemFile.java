/*
 * Mutable description of one stored file: its name, its path and an integer file type code, each
 * with a getter and a setter. Commonbean.FileUploadResult returns a list of these.
 */
package com.code.community.bean;

public class SystemFile {
    private String fileName;
    private String filePath;
    private Integer fileType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }
}
