/*
 * Wraps one upload in a StringCallback and reduces every reply to a single onSaveResult call on
 * the listener. That call carries a boolean saying whether the server gave a usable answer, plus a
 * message.
 */
package com.dd2007.app.wuguanban.service.deviceWbPutIn;

import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

public class DeviceWbSubmitter {

    /**
     * Uses the HTTP uploader by default; the uploader is always paired with a callback built per
     * submit.
     */
    private DeviceWbCallbacks.DeviceWbUploader uploader = new DeviceWbHttpUploader();
    private final DeviceWbCallbacks.DeviceWbSaveListener listener;

    public DeviceWbSubmitter(DeviceWbCallbacks.DeviceWbSaveListener listener) {
        this.listener = listener;
    }

    public void submit(DeviceWbBean bean) {
        uploader.upload(bean, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A timeout, refused connection or unknown host reports "网络问题", and any other
                // error reports "服务器异常". Both report false, so the service keeps the record.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    listener.onSaveResult(false, "网络问题");
                } else {
                    listener.onSaveResult(false, "服务器异常");
                }
            }

            public void parseResponse(String response, int id) {
                JsonUtils vo = JsonUtils.parseToT(response, JsonUtils.class);
                // A reply that does not parse counts as no answer (false), the same as a network
                // error.
                if (vo == null) {
                    listener.onSaveResult(false, "解析问题");
                    return;
                }
                if (vo.isState()) {
                    listener.onSaveResult(true, "成功");
                } else {
                    // A parsed reply with a false state still reports true, carrying the server's
                    // message. The service therefore deletes the record and counts it as a
                    // rejection.
                    listener.onSaveResult(true, vo.getMsg());
                }
            }
        });
    }
}
