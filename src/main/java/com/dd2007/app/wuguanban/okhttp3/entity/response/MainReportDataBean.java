/*
 * Maps the home report response: a list of reports, each with an id that picks how it is drawn, a
 * title and its data points.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 首页报表：{state, msg, data:[{id:"resourceReport1..3", name, items:[{name, value}]}]}。
 */
public class MainReportDataBean implements Serializable {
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
     * 一张报表：id（resourceReport1、2 饼图，resourceReport3 折线图）、名称、数据项。
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        /**
         * Null when a report arrives without items.
         */
        private List<ItemBean> items;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ItemBean> getItems() {
            return items;
        }

        /**
         * 一个数据项：名称和数值（文本）。
         */
        public static class ItemBean implements Serializable {
            private String name;
            /**
             * Numbers arrive as text, so a chart has to parse each one, for example "12.5" to
             * 12.5. An empty or null value fails that parse.
             */
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
