/*
 * Maps the login response into an outer envelope and a nested profile. The outer class is
 * read-only once parsed, while DataBean has a setter for every field, so a profile can also be
 * assembled field by field with no response at hand. Being Serializable, the profile can be handed
 * whole between components, and every field except userSystemType is text, null when absent.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;

/**
 * 登录结果：{state, msg, data:{用户信息}}。
 */
public class LoginDataBean implements Serializable {
    private boolean state;
    private String msg;
    private DataBean data;

    /**
     * Check this before reading data. When it is false, data may be null and msg holds the
     * server's text.
     */
    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 登录用户；也由缓存重建，所以带 setter。userSystemType 为 1 时首页不显示报表。
     */
    public static class DataBean implements Serializable {
        private String userId;
        private String userName;
        private String nickname;
        /**
         * An image reference as text; nothing in this class turns it into a full address.
         */
        private String headImg;
        private String sex;
        private String mobile;
        private String department;
        private String duty;
        private String code;
        /**
         * Held as plain text alongside the profile, so serializing or copying the bean carries the
         * token too.
         */
        private String token;
        private String contractNO;
        private String android;
        /**
         * One string, not a list; any structure inside it is left for the reader to parse.
         */
        private String modules;
        /**
         * An int, so a profile without the key reads 0, not the value 1 that hides the report.
         */
        private int userSystemType;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getContractNO() {
            return contractNO;
        }

        public void setContractNO(String contractNO) {
            this.contractNO = contractNO;
        }

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public String getModules() {
            return modules;
        }

        public void setModules(String modules) {
            this.modules = modules;
        }

        public int getUserSystemType() {
            return userSystemType;
        }

        /**
         * Callers rebuilding a profile must set this too, or it stays 0.
         */
        public void setUserSystemType(int userSystemType) {
            this.userSystemType = userSystemType;
        }
    }
}
