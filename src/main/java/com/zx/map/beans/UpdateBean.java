package com.zx.map.beans;

/**
 * The server's update info. ret "0" means the data is valid.
 */
public class UpdateBean {

    private String ret;
    private String msg;
    private DataBean data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int versionCode;
        // Installed versions below this one must update.
        private int sincevsCode;
        private String versionName;
        private String updateContent;
        private String downloadUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public int getSincevsCode() {
            return sincevsCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
