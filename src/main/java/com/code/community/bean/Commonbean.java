/*
 * Groups two static nested types: PageInfo, a has-next-page flag that the paged list models
 * extend, and FileUploadResult, which holds a list of SystemFile entries.
 */
package com.code.community.bean;

import java.util.List;

public class Commonbean {

    /**
     * Base type for the paged list models. hasNextPage is a primitive, so it reads false when it
     * was never set.
     */
    public static class PageInfo {
        private boolean hasNextPage;

        public boolean isHasNextPage() {
            return hasNextPage;
        }
    }

    public static class FileUploadResult {
        private List<SystemFile> fileList;

        public List<SystemFile> getFileList() {
            return fileList;
        }
    }
}
