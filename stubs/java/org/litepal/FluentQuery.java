// Stands in for LitePal's FluentQuery (org.litepal), which is not in the registries: the query
// that LitePal.where(condition, args...) builds; find(Model.class) runs it.
package org.litepal;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return LitePal.query(modelClass, where, args);
    }
}
