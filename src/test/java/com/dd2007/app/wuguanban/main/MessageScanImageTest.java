/*
 * Checks three activities on their own: the message type screen with its paged lists, the
 * scanner's handling of a scanned code, and the single picture viewer. The message test pages a
 * list by scrolling it to its end and follows rows to the detail pages they open. The scan test
 * feeds codes straight to onCodeScanned() without a camera frame. The picture test writes a real
 * PNG and waits for the viewer to load it before checking its shape and closing it with a tap.
 */
package com.dd2007.app.wuguanban.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.wuguanban.MVP.activity.main_home.scan.ScanActivity;
import com.dd2007.app.wuguanban.MVP.activity.message.MessageTypeNewActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.TestSupport;
import com.dd2007.app.wuguanban.adapter.FragmentTabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The message screen with its paged lists, scanning an address, and showing one picture. */
@RunWith(RobolectricTestRunner.class)
public class MessageScanImageTest {

    @Test
    public void typeTabsPageTheirListsAndRowsOpenTheDetailPage() throws Exception {
        Screens.login("zhangsan", "123456");
        MessageTypeNewActivity screen = Robolectric.buildActivity(MessageTypeNewActivity.class).setup().get();
        Screens.settle();
        TabLayout tabs = screen.findViewById(R.id.tab_message_type);
        // Three type tabs, the second being company news.
        assertEquals(3, tabs.getTabCount());
        assertEquals("公司新闻", tabs.getTabAt(1).getText().toString());
        FragmentTabAdapter pages = (FragmentTabAdapter) ((ViewPager) screen.findViewById(R.id.vp_message_type)).getAdapter();

        // 7 notices, 6 a page: page 1, then the second (last) page when the list end shows
        View notices = pages.getItem(0).getView();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(6, rows.getData().size());
        // Scrolling to the sixth row, the last of the first page, makes the list ask for the next
        // page; seven rows then means that page held one.
        list.scrollToPosition(5);
        Screens.settle();
        assertEquals(7, rows.getData().size());

        // Scrolling back lays out the first row again so it can be found and clicked.
        list.scrollToPosition(0);
        Screens.settle();
        Screens.click(Screens.row(notices, R.id.recyclerView, 0));
        String url = Screens.page(screen);
        // The first notice row is n7, with an empty icon name and the notice sign tz.
        assertTrue(url, url.matches(".*/CrNotice/send/detailsPage\\.do\\?token=.*&id=n7&iconName=&sign=tz"));
        View news = pages.getItem(1).getView();
        assertEquals(2, ((RecyclerView) news.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Screens.click(Screens.row(news, R.id.recyclerView, 0));
        // News rows carry the tab title as icon name, the sign dt and a type.
        assertTrue(Screens.page(screen).endsWith("&id=d3&iconName=公司新闻&sign=dt&type=dt1"));
    }

    @Test
    public void scanWithoutDeviceOpensTheScannedAddressAndRefusesOtherCodes() throws Exception {
        Screens.login("zhangsan", "123456");
        // The camera permission is granted before setup so the scanner can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A code that is not a page address gets a toast, opens nothing and keeps the scanner
        // open.
        scan.onCodeScanned("DT-001");
        assertEquals("无法识别的二维码", TestSupport.toast());
        assertNull(Screens.next(scan));
        assertFalse(scan.isFinishing());

        String page = TestSupport.server().url() + "1_0/service/mobile/h5/deviceInfo.do?no=DT-001";
        // A page address on the test server opens in the web screen and closes the scanner.
        scan.onCodeScanned(page);
        assertEquals(page, Screens.page(scan));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void imageShowShowsTheGivenPictureAndClosesOnTap() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "show.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x30 picture written as PNG so the viewer has a real file to decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class,
                new Intent().putExtra("imageUrl", picture.getAbsolutePath())).setup().get();
        ImageView image = show.findViewById(R.id.iv_image_show);
        // The picture loads off the main thread, so the test waits until a drawable has been set.
        TestSupport.await(() -> image.getDrawable() != null);
        // the 40x30 picture, scaled to the screen by Glide
        assertEquals(image.getDrawable().getIntrinsicWidth() * 3, image.getDrawable().getIntrinsicHeight() * 4);
        // A tap anywhere on the picture closes the viewer.
        Screens.click(image);
        assertTrue(show.isFinishing());
    }
}
