/* Stand-in for the LiteOrm library (com.litesuits.orm), which no registry serves: the members this app calls, written for this project. */
package com.litesuits.orm.db.assit;

/** A WHERE clause with its values for one bean class's table; values are bound as parameters. */
public class WhereBuilder {
    private final Class<?> tableClass;
    private final String where;
    private final Object[] whereArgs;

    public WhereBuilder(Class<?> tableClass, String where, Object[] whereArgs) {
        this.tableClass = tableClass;
        this.where = where;
        this.whereArgs = whereArgs;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getArgs() {
        if (whereArgs == null) {
            return null;
        }
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        return args;
    }
}
