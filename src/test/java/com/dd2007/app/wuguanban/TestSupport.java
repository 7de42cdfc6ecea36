/*
 * Keeps one StubServer per test JVM and points the gateway_url property and the app's cached
 * server URL at it. It logs in over plain HTTP and stores the session the way the app does. It
 * also lets tests wait for asynchronous work. settle and await both pump the Robolectric main
 * looper, because OkHttpUtils runs calls on its own threads and hands the answers back through
 * that looper. answering and url go together for tests that need a server returning one fixed
 * body.
 */
package com.dd2007.app.wuguanban;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Shared by the tests: the stand-in server, logging in, and waiting for answers. */
public final class TestSupport {

    /**
     * Shared by every test in the JVM and only touched under the class lock; null until server()
     * first runs.
     */
    private static StubServer server;

    private TestSupport() {
    }

    /** The stand-in server, started once; the gateway setting points at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Set on every call, not just at start, so after restartServer the property names the new
        // server.
        System.setProperty("gateway_url", server.url());
        return server;
    }

    /** A new stand-in server with the seeded data (the old one stops): for tests that change it. */
    public static synchronized StubServer restartServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        return server();
    }

    /** Logs in on the stand-in server as the login screen leaves it: server, account and user cached. */
    public static LoginDataBean.DataBean login(String account, String password) throws Exception {
        // Runs before the saves below, so whatever it removes cannot include the session this
        // method writes.
        BaseApplication.deleteData();
        CacheUtils.saveWyUrl(server().url());
        // Sent synchronously with a new OkHttpClient, so the login never shows up in the
        // OkHttpUtils dispatcher that settle() watches.
        Request request = new Request.Builder().url(server().url() + "1_0/mobile/login.do")
                .post(new FormBody.Builder().add("account", account).add("password", password).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        LoginDataBean.DataBean user = JsonUtils.parseToT(body, LoginDataBean.class).getData();
        CacheUtils.saveAccount(account);
        CacheUtils.savePassword(password);
        CacheUtils.saveUserInfo(user.getHeadImg(), user.getSex(), user.getUserName(), user.getUserId(),
                user.getMobile(), user.getNickname(), user.getDepartment(), user.getDuty(), user.getCode(),
                user.getToken(), user.getAndroid(), user.getModules(), user.getUserSystemType());
        return user;
    }

    /** The latest toast's text: utilcode's toasts carry it in their own view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null instead of failing when no toast was shown or the toast has no view of its
        // own.
        return toast == null || toast.getView() == null ? null
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main looper until no request is running or queued and their answers are handled. */
    public static void settle() throws Exception {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> {
            // Idling first runs queued main-thread work, which may be what enqueues a request.
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                return false;
            }
            // This idle delivers the answers that finished calls posted back. The count is checked
            // again because a handler may start another request, and a false result makes await
            // retry.
            shadowOf(Looper.getMainLooper()).idle();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
        });
    }

    /** A server on 127.0.0.1 that answers every request with body, at url(server); stop it after use. */
    public static HttpServer answering(String body) throws Exception {
        HttpServer fixed = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        fixed.createContext("/", exchange -> {
            // The content length is the UTF-8 byte count, not the char count: a one-character
            // Chinese body sends 3 bytes.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        fixed.start();
        return fixed;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is tested before each wait, so one that is already true returns at once;
        // after 15 s of false results the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
