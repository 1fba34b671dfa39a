/* Stand-in for the LiteOrm library (com.litesuits.orm), which no registry serves: the members this app calls, written for this project. */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

/** A SELECT over one bean class's table; conditions are joined with AND, values bound as parameters. */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** column IN (?, ?, ...) */
    public QueryBuilder<T> whereIn(String column, Object... values) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(values[i]);
        }
        where.append(')');
        return this;
    }

    public WhereBuilder getWhereBuilder() {
        return new WhereBuilder(queryClass, where.toString(), args.toArray());
    }
}
