/*
 * Tests whether a package name and version number match one audit entry.
 */
package com.zx.map.beans;

import java.util.List;

public class AuditVersionBean {

    private List<String> channel;

    private int version;

    public boolean isAudit(String pkg, int mver) {
        return (this.version == mver && channel.contains(pkg));
    }

}
