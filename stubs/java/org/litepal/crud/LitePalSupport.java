// Stands in for LitePal's LitePalSupport (org.litepal.crud), which is not in the registries:
// the base of a stored model; save() inserts or updates its row, delete() removes it
// (see org.litepal.LitePal for the table layout).
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Row id in the model's table; 0 while the object is not stored. */
    protected long baseObjId;

    public boolean save() {
        return LitePal.save(this);
    }

    public int delete() {
        return LitePal.delete(this);
    }
}
