/*
 * Wraps one lazily opened LiteOrm database with generic save, delete and query helpers, and the
 * per-list methods build on these. queryByColumn turns a column and its values into a where clause
 * joined with OR. replaceAll and saveOrderPtcanshu clear a table before saving the server's copy,
 * and skip null input. clearAll works below LiteOrm, emptying every app table found in
 * sqlite_master.
 */
package com.dd2007.app.wuguanban.tools;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPtcanshuBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTslbListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTypeListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkWupinSaveBean;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 本地数据库：每个实体类一张表（表名 = 类名），有 id 字段的实体按 id 覆盖保存。
 */
public class DbHelper {
    private static final String DB_NAME = "wuguanban.db";
    private static LiteOrm liteOrm;

    /** The one LiteOrm of the app, opened on first use in the app's context. */
    public static synchronized LiteOrm getInstance() {
        // Synchronized, so two threads that reach this together still share one instance.
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(BaseApplication.getContext(), DB_NAME);
        }
        return liteOrm;
    }

    // ---------------------------------------------------------------- 通用

    public static void save(Object bean) {
        getInstance().save(bean);
    }

    public static void saveAll(Collection<?> beans) {
        getInstance().save(beans);
    }

    public static void delete(Object bean) {
        getInstance().delete(bean);
    }

    /** Clears one list's table only, so other lists keep their pending uploads. */
    public static void deleteAll(Class<?> claxx) {
        getInstance().deleteAll(claxx);
    }

    /** 退出登录：清空所有表 */
    public static void clearAll() {
        SQLiteDatabase db = getInstance().getWritableDatabase();
        List<String> tables = new ArrayList<>();
        // Skips SQLite's own tables and Android's metadata table. Only app tables are emptied, and
        // their rows are deleted while the tables themselves stay.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ?",
                new String[]{"table", "sqlite_%", "android_metadata"});
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            // The name is wrapped in double quotes with inner quotes doubled, so a table named
            // my"t becomes "my""t" and any name is a valid identifier.
            db.delete("\"" + table.replace("\"", "\"\"") + "\"", null, null);
        }
    }

    /** Rows whose column equals one of the values ("column = ?" joined with OR). */
    public static <T> List<T> queryByColumn(Class<T> claxx, String column, String... values) {
        if (values == null || values.length == 0) {
            // With no values there is no condition, so an empty list is returned instead of the
            // whole table.
            return new ArrayList<>();
        }
        // The column gets the same quoting as in clearAll, and the values are bound as arguments.
        // For example, values "1" and "2" give "taskState" = ? OR "taskState" = ? with 1 and 2
        // bound.
        String condition = "\"" + column.replace("\"", "\"\"") + "\" = ?";
        QueryBuilder<T> builder = new QueryBuilder<>(claxx).where(condition, values[0]);
        for (int i = 1; i < values.length; i++) {
            builder.whereOr(condition, values[i]);
        }
        return getInstance().query(builder);
    }

    /** Replaces a cached table with the server's list; a missing list keeps the old cache. */
    private static void replaceAll(Class<?> claxx, Collection<?> beans) {
        if (beans == null) {
            return;
        }
        // Delete first, then save, so rows missing from the new list do not linger.
        deleteAll(claxx);
        saveAll(beans);
    }

    // ---------------------------------------------------------------- 设备维保

    public static void saveDeviceWb(DeviceWbBean bean) {
        save(bean);
    }

    public static void saveDeviceWbList(List<DeviceWbBean> beans) {
        saveAll(beans);
    }

    public static void deleteDeviceWb(DeviceWbBean bean) {
        delete(bean);
    }

    /** Deletes the stored tasks of one list: taskType "1" holds maintenanceType 0, the other 4. */
    public static void deleteByTaskType(String taskType) {
        // Any value other than "1", null included, maps to "4".
        String maintenanceType = "1".equals(taskType) ? "0" : "4";
        getInstance().delete(queryByColumn(DeviceWbBean.class, "maintenanceType", maintenanceType));
    }

    // ---------------------------------------------------------------- 工单

    public static void saveWorkOrder(WorkOrderTaskBean bean) {
        save(bean);
    }

    public static void saveWorkOrderTasks(List<WorkOrderTaskBean> beans) {
        saveAll(beans);
    }

    /**
     * This removes every order, including those still pending upload with taskState 1.
     */
    public static void clearWorkOrderTasks() {
        deleteAll(WorkOrderTaskBean.class);
    }

    /** 工单参数（只存一条） */
    public static void saveOrderPtcanshu(WorkOrderPtcanshuBean bean) {
        if (bean == null) {
            return;
        }
        // Cleared first, so the table holds at most this one row even when its id differs from the
        // stored one.
        deleteAll(WorkOrderPtcanshuBean.class);
        save(bean);
    }

    public static void saveOrderPropectList(List<WorkOrderPropectListBean> beans) {
        replaceAll(WorkOrderPropectListBean.class, beans);
    }

    public static void saveWupinList(List<WorkWupinSaveBean> beans) {
        replaceAll(WorkWupinSaveBean.class, beans);
    }

    public static void saveOrderTslbList(List<WorkOrderTslbListBean> beans) {
        replaceAll(WorkOrderTslbListBean.class, beans);
    }

    public static void saveOrderTypeList(List<WorkOrderTypeListBean> beans) {
        replaceAll(WorkOrderTypeListBean.class, beans);
    }
}
