/*
 * Robolectric tests of persistence. CacheUtils stores the user, the button permissions and the
 * push token so BaseApplication can rebuild its in-memory user after deleteData(). DbHelper saves,
 * queries and deletes rows one entity class at a time, and clearAll empties every table.
 */
package com.dd2007.app.wuguanban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.tools.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The cache and the local database that the lists, uploads and restarts rest on. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void cacheRebuildsTheUserAfterARestartAndClearKeepsNothing() {
        CacheUtils.saveUserInfo("h.png", "男", "张三", "u1", "13800000001", "小张", "工程部", "主管", "c1",
                "tok", "2.0", "patrol", 1);
        CacheUtils.saveOrderBtnQx("跟进,退单");
        CacheUtils.savePushToken("push-token");
        // The assertions after this call check that the user, token and settings come back from
        // what CacheUtils saved.
        BaseApplication.deleteData();
        assertEquals("u1", BaseApplication.getUserId());
        assertEquals("tok", BaseApplication.getToken());
        assertEquals("张三", BaseApplication.getUserBean().getUserName());
        assertEquals("跟进,退单", CacheUtils.getButtonNames());
        assertEquals("push-token", CacheUtils.getPushToken());

        // After clear and a second deleteData, the token reads as an empty string and the cached
        // user as null rather than old values.
        CacheUtils.clear();
        BaseApplication.deleteData();
        assertEquals("", BaseApplication.getToken());
        assertNull(CacheUtils.getUserBean());
        assertEquals("", CacheUtils.getButtonNames());
    }

    @Test
    public void databaseQueriesAndDeletesOneTableAtATime() {
        DeviceXjBean pump = device("1", "水泵", "B1泵房", 1);
        // A picture is attached to the pump so the query below can check that its selectList comes
        // back with the row.
        pump.getSelectList().add(new DeviceXjPictureBean());
        // Three devices are stored, and only the pump has taskState 1.
        DbHelper.saveAll(Arrays.asList(pump, device("2", "电梯", "1号楼", 0), device("3", "水箱", "屋顶", 0)));
        PatrolTaskBean patrol = new PatrolTaskBean();
        patrol.setId("p1");
        DbHelper.save(patrol);

        // Column values are passed as strings; the int taskState 1 matches "1".
        List<DeviceXjBean> recorded = DbHelper.queryByColumn(DeviceXjBean.class, "taskState", "1");
        assertEquals(1, recorded.size());
        assertEquals(1, recorded.get(0).getSelectList().size());
        // Several values match any of them, so 0 or 1 covers all three devices.
        assertEquals(3, DbHelper.queryByColumn(DeviceXjBean.class, "taskState", "0", "1").size());

        pump.setDeviceName("新水泵");
        // Saving an already stored bean updates it in place, so the count stays at 3.
        DbHelper.save(pump);
        assertEquals(3, DbHelper.getInstance().query(DeviceXjBean.class).size());
        DbHelper.delete(pump);
        assertEquals(2, DbHelper.getInstance().query(DeviceXjBean.class).size());

        // deleteAll empties only the DeviceXjBean table; the patrol row survives until clearAll.
        DbHelper.deleteAll(DeviceXjBean.class);
        assertTrue(DbHelper.getInstance().query(DeviceXjBean.class).isEmpty());
        assertEquals(1, DbHelper.getInstance().query(PatrolTaskBean.class).size());
        DbHelper.clearAll();
        assertTrue(DbHelper.getInstance().query(PatrolTaskBean.class).isEmpty());
    }

    /**
     * Fills only the fields the queries and assertions use.
     */
    private static DeviceXjBean device(String id, String name, String location, int taskState) {
        DeviceXjBean bean = new DeviceXjBean();
        bean.setId(id);
        bean.setDeviceName(name);
        bean.setSpaceLocation(location);
        bean.setTaskState(taskState);
        return bean;
    }
}
