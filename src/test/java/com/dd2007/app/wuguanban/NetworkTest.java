/*
 * Robolectric tests of the networking layer. JsonUtils.parseToT must return null for non-JSON,
 * empty and null input. ApiUrls builds addresses from a system property and from the user fields
 * in BaseApplication. A BasePresenter callback drives a RecordingView through one request that
 * succeeds and one that fails. The callback test relies on TestSupport.login having run first and
 * waits through TestSupport.await, because answers arrive asynchronously.
 */
package com.dd2007.app.wuguanban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BaseModel;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.UnreadCountBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Answers parsed, addresses built, and the presenters' callback routing. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void badAnswersParseToNull() {
        // A gateway error page, an empty body and null all give null rather than an exception.
        assertNull(JsonUtils.parseToT("<html>502</html>", LoginDataBean.class));
        assertNull(JsonUtils.parseToT("", LoginDataBean.class));
        assertNull(JsonUtils.parseToT(null, LoginDataBean.class));
        // JsonUtils itself parses as the plain state and msg envelope.
        JsonUtils plain = JsonUtils.parseToT("{\"state\":false,\"msg\":\"密码错误\"}", JsonUtils.class);
        assertFalse(plain.isState());
        assertEquals("密码错误", plain.getMsg());
    }

    @Test
    public void addressesStandOnTheServerAndPagesCarryTheUser() {
        // Cleared first so a property left by another test does not leak in, which leaves the
        // built-in default in effect.
        System.clearProperty("gateway_url");
        assertEquals("https://gateway.example/", ApiUrls.getGatewayUrl());
        // The system property overrides the default, which lets tests aim requests at a local
        // address.
        System.setProperty("gateway_url", "http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9/", ApiUrls.getGatewayUrl());
        // Cleared again so later tests see the default.
        System.clearProperty("gateway_url");

        BaseApplication.setWyUrl("http://127.0.0.1:9/");
        BaseApplication.setToken("t 1");
        BaseApplication.setUserId("u1");
        assertEquals("http://127.0.0.1:9/1_0/mobile/login.do", ApiUrls.getLoginUrl());
        // getUrl appends token and userId to the existing query with &, URL-encoding the token (t
        // 1 becomes t%201); callers add their own parameters after that.
        String page = ApiUrls.getUrl("1_8/order/pendingOrder.do?state=2,3") + "&id=7";
        assertEquals("http://127.0.0.1:9/1_8/order/pendingOrder.do?state=2,3&token=t%201&userId=u1&id=7", page);
        // With no query in the path, getUrl starts one with ?.
        assertTrue(ApiUrls.getUrl("notice.do").startsWith("http://127.0.0.1:9/notice.do?token="));
    }

    @Test
    public void answersReachOnSuccessAndErrorsHideProgressAndTellTheUser() throws Exception {
        TestSupport.login("zhangsan", "123456");
        RecordingView view = new RecordingView();
        List<String> answers = new ArrayList<>();
        BasePresenter<RecordingView> presenter = new BasePresenter<>(true);
        presenter.attachView(view);
        // An inner class of the presenter, so the callback reports to the view attached to this
        // presenter.
        new CountModel().count(ApiUrls.getUnreadMessageCountUrl(), presenter.new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                answers.add(response);
            }
        });
        // Both conditions are needed, because onSuccess alone does not show that the progress bar
        // was hidden.
        TestSupport.await(() -> !answers.isEmpty() && view.events.contains("hide"));
        // With this presenter the progress bar has to be shown before anything else reaches the
        // view.
        assertEquals("show", view.events.get(0));
        assertTrue(JsonUtils.parseToT(answers.get(0), UnreadCountBean.class).isState());

        view.events.clear();
        // Nothing is expected to listen on port 1 of the loopback address, so the request fails;
        // the callback has no onSuccess override, because only its error path matters here.
        new CountModel().count("http://127.0.0.1:1/1_0/mobile/unreadMessageCount.do", presenter.new ResponseCallback());
        // The failure must reach showErrorMsg with exactly this text, and the progress bar must
        // still be hidden.
        TestSupport.await(() -> view.events.contains("error:网络异常，请检查网络连接"));
        assertTrue(view.events.contains("hide"));
    }

    /**
     * A BaseModel subclass with a single call that posts a form to any address with the given
     * callback.
     */
    private static class CountModel extends BaseModel {
        CountModel() {
            super("NetworkTest");
        }

        void count(String url, BasePresenter.ResponseCallback callback) {
            postFormBuilder().url(url).build().execute(callback);
        }
    }

    /**
     * Records each BaseView call as a string, in call order, so the assertions can check both
     * sequence and content; back and startLogin record nothing.
     */
    private static class RecordingView implements BaseView {
        final List<String> events = new ArrayList<>();

        public void showProgressBar() {
            events.add("show");
        }

        public void hideProgressBar() {
            events.add("hide");
        }

        public void showMsg(String msg) {
            events.add("msg:" + msg);
        }

        public void showErrorMsg(String msg) {
            events.add("error:" + msg);
        }

        public void back() {
        }

        public void startLogin() {
        }
    }
}
