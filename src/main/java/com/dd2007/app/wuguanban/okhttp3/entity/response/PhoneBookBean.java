/*
 * Maps the contact list. Unlike the other envelopes here, the list sits under personList rather
 * than data, so a class expecting data cannot parse it.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录：{state, msg, personList:[{userName, deptName, filePath}]}。
 */
public class PhoneBookBean implements Serializable {
    private boolean state;
    private String msg;
    private List<PersonListBean> personList;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<PersonListBean> getPersonList() {
        return personList;
    }

    /**
     * 一个联系人：姓名、部门、头像路径（相对于物业地址，可为空）。
     */
    public static class PersonListBean implements Serializable {
        private String userName;
        private String deptName;
        /**
         * Being relative and optional, the path needs both an emptiness check and a base address
         * before it can be loaded.
         */
        private String filePath;

        public String getUserName() {
            return userName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
