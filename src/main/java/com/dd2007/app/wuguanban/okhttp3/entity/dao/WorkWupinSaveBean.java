/*
 * Records one item used on a work order, with price and quantity kept as strings exactly as
 * entered or received.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.dao;

import java.io.Serializable;

/**
 * 维修用的物品：单价 hdprice（小数文本）和数量 num（整数文本）。
 */
public class WorkWupinSaveBean implements Serializable {
    private String id;
    private String name;
    /**
     * Because the price is text, a total such as "12.5" times "3" = 37.5 needs parsing by the
     * caller, and a blank or malformed value fails that parse.
     */
    private String hdprice;
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHdprice() {
        return hdprice;
    }

    public void setHdprice(String hdprice) {
        this.hdprice = hdprice;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
