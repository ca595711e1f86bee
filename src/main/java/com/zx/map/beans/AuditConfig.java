/*
 * Holds a list of AuditVersionBean entries and a list of normalVersion strings; each setter stores
 * the given list itself, and each getter returns that same reference.
 */
package com.zx.map.beans;

import java.util.List;

public class AuditConfig {

    private List<AuditVersionBean> audit;

    private List<String> normalVersion;

    public List<AuditVersionBean> getAudit() {
        return audit;
    }

    public List<String> getNormalVersion() {
        return normalVersion;
    }

    public void setAudit(List<AuditVersionBean> audit) {
        this.audit = audit;
    }

    public void setNormalVersion(List<String> normalVersion) {
        this.normalVersion = normalVersion;
    }
}
