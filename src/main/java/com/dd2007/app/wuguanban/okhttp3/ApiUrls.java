/*
 * Builds every server address the app uses from the property company's base address. That address
 * is read from BaseApplication on each call, so a changed company address applies to the next
 * request. Interface addresses follow one pattern through mobile, and getUrl adds the login token
 * and userId for web pages. getGatewayUrl is the exception: it comes from a system property or the
 * bundled config file instead of the company address. Only the gateway address is cached, in a
 * static field.
 */
package com.dd2007.app.wuguanban.okhttp3;

import android.net.Uri;
import android.text.TextUtils;

import com.dd2007.app.wuguanban.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Server addresses. The interfaces live under the property company's address
 * (BaseApplication.getWyUrl(), ending in "/"); the gateway that finds that address is set in
 * assets/config.properties.
 */
public class ApiUrls {

    /**
     * Null until getGatewayUrl first reads the config file. The system property is never stored
     * here, so it is checked again on every call.
     */
    private static String gatewayUrl;

    /**
     * For example, the name "login" gives "<wyUrl>1_0/mobile/login.do". The name is appended as
     * given, without escaping.
     */
    private static String mobile(String name) {
        return BaseApplication.getWyUrl() + "1_0/mobile/" + name + ".do";
    }

    /**
     * The gateway's address, ending in "/": the Java system property gateway_url if set, else
     * gateway_url from the app's assets/config.properties.
     */
    public static String getGatewayUrl() {
        // A non-empty system property always wins over the file, even after the file value has
        // been cached.
        String url = System.getProperty("gateway_url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        if (gatewayUrl == null) {
            Properties properties = new Properties();
            InputStream in = null;
            try {
                in = BaseApplication.getContext().getAssets().open("config.properties");
                // A missing or unreadable file becomes an unchecked IllegalStateException, so
                // callers do not have to handle IOException.
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("assets/config.properties cannot be read", e);
            } finally {
                // The stream is closed whether loading worked or not. An error while closing is
                // ignored, because by then the load has either finished or already failed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // If the file has no gateway_url entry this stays null, and the next call reads the
            // file again.
            gatewayUrl = properties.getProperty("gateway_url");
        }
        return gatewayUrl;
    }

    /**
     * Like every getter here, this builds a new string on each call from the current company
     * address; nothing is cached.
     */
    public static String getLoginUrl() {
        return mobile("login");
    }

    public static String getLogoutUrl() {
        return mobile("logout");
    }

    public static String getCheckVersionUrl() {
        return mobile("checkVersion");
    }

    public static String getPersonalFileUrl() {
        return mobile("personalFile");
    }

    public static String getArticleWagesUrl() {
        return mobile("articleWages");
    }

    public static String getMainReportUrl() {
        return mobile("mainReport");
    }

    /**
     * Each name is the path segment before ".do" and must match the server's interface name
     * exactly, including letter case.
     */
    public static String getDynamicTypeUrl() {
        return mobile("dynamicType");
    }

    public static String getMessageListUrl() {
        return mobile("messageList");
    }

    public static String getDynamicListUrl() {
        return mobile("dynamicList");
    }

    public static String getUnreadMessageCountUrl() {
        return mobile("unreadMessageCount");
    }

    public static String getCommonFunctionsUrl() {
        return mobile("commonFunctions");
    }

    public static String getSlidePicturesUrl() {
        return mobile("slidePictures");
    }

    public static String getUnreadTaskCountUrl() {
        return mobile("unreadTaskCount");
    }

    public static String getModulesUrl() {
        return mobile("modules");
    }

    public static String getWorkNumbersUrl() {
        return mobile("workNumbers");
    }

    /**
     * Resolves to "<wyUrl>1_0/mobile/deviceXjTaskList.do".
     */
    public static String getDeviceXjTaskListUrl() {
        return mobile("deviceXjTaskList");
    }

    public static String getDeviceWbTaskListUrl() {
        return mobile("deviceWbTaskList");
    }

    public static String getDeviceWbSubmitUrl() {
        return mobile("deviceWbSubmit");
    }

    public static String getPatrolTaskListUrl() {
        return mobile("patrolTaskList");
    }

    public static String getPatrolOvertimeUrl() {
        return mobile("patrolOvertime");
    }

    public static String getWorkorderTaskListUrl() {
        return mobile("workorderTaskList");
    }

    public static String workOrderXbUrl() {
        return mobile("workOrderXb");
    }

    public static String getAddCyyUrl() {
        return mobile("addCyy");
    }

    // == device ==
    public static String getDeviceXjSubmitUrl() {
        return mobile("deviceXjSubmit");
    }

    // == patrol ==
    public static String getPatrolSubmitUrl() {
        return mobile("patrolSubmit");
    }

    // == workorder info ==
    public static String getFollowOrderUrl() {
        return mobile("followOrder");
    }

    public static String getReturnOrderUrl() {
        return mobile("returnOrder");
    }

    public static String getCancelOrderUrl() {
        return mobile("cancelOrder");
    }

    public static String getHangOrderUrl() {
        return mobile("hangOrder");
    }

    public static String getUrgeOrderUrl() {
        return mobile("urgeOrder");
    }

    public static String getArrivalOrderUrl() {
        return mobile("arrivalOrder");
    }

    public static String getHangTypeListUrl() {
        return mobile("hangTypeList");
    }

    // == workorder finish ==
    public static String getWorkOrderSubmitUrl() {
        return mobile("workOrderSubmit");
    }

    /**
     * Resolves to "<wyUrl>1_0/mobile/payQrCode.do", like the other work order addresses.
     */
    public static String getPayQrCodeUrl() {
        return mobile("payQrCode");
    }

    // == login and main ==

    // == mine and message ==
    public static String getPhoneBookUrl() {
        return mobile("phoneBook");
    }

    public static String getSuggestionUrl() {
        return mobile("suggestion");
    }

    public static String getEditUserUrl() {
        return mobile("editUser");
    }

    /**
     * A page for the web view: a path under the company's address (or a full http(s) address)
     * with the user's token and userId added to its query, so callers can append "&name=value".
     * For example "1_0/a.do" gives "<wyUrl>1_0/a.do?token=..&userId=..", and "1_8/b.do?state=2"
     * gives "<wyUrl>1_8/b.do?state=2&token=..&userId=..".
     */
    public static String getUrl(String path) {
        // A null path is treated as empty, which gives the company address itself with the two
        // parameters.
        String url = path == null ? "" : path;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // The company address already ends in "/", so a leading slash is dropped to avoid a
            // double slash: "/1_0/a.do" becomes "<wyUrl>1_0/a.do".
            if (url.startsWith("/")) {
                url = url.substring(1);
            }
            url = BaseApplication.getWyUrl() + url;
        }
        // Token and userId are percent-encoded, so an & or = inside them cannot split the query.
        // An existing "?" means the pair is joined with "&".
        return url + (url.contains("?") ? "&" : "?")
                + "token=" + Uri.encode(nonNull(BaseApplication.getToken()))
                + "&userId=" + Uri.encode(nonNull(BaseApplication.getUserId()));
    }

    /**
     * Uri.encode returns null for null, and concatenation would turn that into the text "null"; an
     * empty value is sent instead.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
