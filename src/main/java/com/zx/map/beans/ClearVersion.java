/*
 * Holds a list of audit entries plus a normalVersion string list; each Audit entry carries channel
 * and splash_limit string lists and an int version. containsAudit reports whether any entry
 * exists. Each entry's contains and splashContains answer false when their list is null instead of
 * failing.
 */
package com.zx.map.beans;

import java.util.List;

public class ClearVersion {

    private List<Audit> audit;

    private List<String> normalVersion;

    /**
     * Both a null and an empty list give false, so true means at least one entry is present.
     */
    public boolean containsAudit() {
        if(audit == null || audit.isEmpty()) {
            return false;
        }
        return true;
    }

    public List<Audit> getAudit() {
        return audit;
    }

    public List<String> getNormalVersion() {
        return normalVersion;
    }

    public void setAudit(List<Audit> audit) {
        this.audit = audit;
    }

    public void setNormalVersion(List<String> normalVersion) {
        this.normalVersion = normalVersion;
    }

    /**
     * Being a non-static inner class, each Audit instance is tied to an enclosing ClearVersion
     * instance.
     */
    public class Audit {

        private List<String> channel;

        private List<String> splash_limit;

        private int version;

        /**
         * A null channel list matches nothing, so contains("x") is false rather than throwing.
         */
        public boolean contains(String target) {
            if (channel == null) {
                return false;
            }
            return channel.contains(target);
        }

        public List<String> getChannel() {
            return channel;
        }

        public List<String> getSplash_limit() {
            return splash_limit;
        }

        public int getVersion() {
            return version;
        }

        public void setChannel(List<String> channel) {
            this.channel = channel;
        }

        public void setSplash_limit(List<String> splash_limit) {
            this.splash_limit = splash_limit;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public boolean splashContains(String target) {
            if (splash_limit == null) {
                return false;
            }
            return splash_limit.contains(target);
        }
    }

}
