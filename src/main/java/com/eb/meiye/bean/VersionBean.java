/*
 * Parsed latest-version answer: data carries the version number, change text and download address,
 * all as strings.
 */
package com.eb.meiye.bean;

/**
 * The latest app version; data is null when there is none.
 */
public class VersionBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Text, so deciding whether it is newer than the installed version needs a parse or
         * comparison by the reader.
         */
        private String version_number;
        private String content;
        private String download_link;

        public String getVersion_number() {
            return version_number;
        }

        public String getContent() {
            return content;
        }

        public String getDownload_link() {
            return download_link;
        }
    }
}
