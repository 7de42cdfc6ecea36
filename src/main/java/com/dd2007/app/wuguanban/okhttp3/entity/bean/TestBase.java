package com.dd2007.app.wuguanban.okhttp3.entity.bean;

import java.io.Serializable;

/**
 * 欠费查缴列表的占位行，不带数据。
 */
public class TestBase implements Serializable {
}
