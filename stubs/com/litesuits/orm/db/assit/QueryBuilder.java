/*
 * Stand-in for lite-orm (com.litesuits.orm), which no registry serves: the query builder the app
 * hands to LiteOrm.query(QueryBuilder). Conditions are kept as the caller wrote them; their values
 * are bound as parameters.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /** Starts the condition, e.g. where("name LIKE ?", "%a%"). */
    public QueryBuilder<T> where(String condition, Object... args) {
        where.setLength(0);
        whereArgs.clear();
        where.append('(').append(condition).append(')');
        addArgs(args);
        return this;
    }

    /** Adds a condition joined with OR to what is there. */
    public QueryBuilder<T> whereOr(String condition, Object... args) {
        if (where.length() > 0) {
            where.append(" OR ");
        }
        where.append('(').append(condition).append(')');
        addArgs(args);
        return this;
    }

    private void addArgs(Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                whereArgs.add(arg);
            }
        }
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** The condition text, or null when none was given. */
    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    /** The bound values as SQLite takes them (booleans as 1/0). */
    public String[] getWhereArgs() {
        String[] args = new String[whereArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = whereArgs.get(i);
            if (arg instanceof Boolean) {
                args[i] = ((Boolean) arg) ? "1" : "0";
            } else {
                args[i] = arg == null ? null : String.valueOf(arg);
            }
        }
        return args;
    }
}
