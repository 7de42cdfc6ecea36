/*
 * Maps a lookup whose data is a list, since one phone number may match more than one company. Each
 * entry pairs a company name and a user's name with a service address. Getters only, and data is
 * null when the key is absent.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 按手机号查到的物业公司：{state, msg, data:[{companyName, name, url}]}。
 */
public class QueryPropertyUserBean implements Serializable {
    private boolean state;
    private String msg;
    private List<DataBean> data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个物业公司：公司名、用户姓名、物业服务地址。
     */
    public static class DataBean implements Serializable {
        private String companyName;
        private String name;
        private String url;

        public String getCompanyName() {
            return companyName;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
