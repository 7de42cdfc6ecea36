/*
 * Draws a home page report as a line chart in a plain custom View. newInstance packs the report
 * into the arguments, and onCreateView unpacks its item list. LineView scales each value against
 * the largest one and, in onDraw, draws the axis, the line, the points and the labels. A missing
 * report or item list becomes an empty list, which leaves only the axis.
 */
package com.dd2007.app.wuguanban.MVP.fragment.chart.frag_chart_XJY;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dd2007.app.wuguanban.okhttp3.entity.response.MainReportDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页统计图：折线图。横轴为数据项名称，各点上方标出数值。
 */
public class FragChartLine extends Fragment {

    /**
     * @param type     报表在首页中的序号
     * @param dateType 统计周期("1")
     * @param report   报表(名称和数据项)
     */
    public static FragChartLine newInstance(String type, String dateType, MainReportDataBean.DataBean report) {
        // The report must be Serializable to go into the Bundle, which lets the fragment be
        // recreated from its arguments.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("dateType", dateType);
        bundle.putSerializable("report", report);
        FragChartLine fragment = new FragChartLine();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        MainReportDataBean.DataBean report = (MainReportDataBean.DataBean) getArguments().getSerializable("report");
        List<MainReportDataBean.DataBean.ItemBean> items = report == null || report.getItems() == null
                ? new ArrayList<MainReportDataBean.DataBean.ItemBean>() : report.getItems();
        return new LineView(inflater.getContext(), items);
    }

    /**
     * Any unparsable or null value reads as 0, so one bad item cannot stop the drawing; for
     * example, "12.5" gives 12.5 and "" gives 0.
     */
    static float valueOf(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }

    /** 折线图 */
    static class LineView extends View {
        private final List<MainReportDataBean.DataBean.ItemBean> items;
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Pixels per dp, used to turn every size below into pixels.
         */
        private final float density;

        LineView(Context context, List<MainReportDataBean.DataBean.ItemBean> items) {
            super(context);
            this.items = items;
            density = context.getResources().getDisplayMetrics().density;
            linePaint.setColor(0xFF1E88E5);
            linePaint.setStrokeWidth(2 * density);
            textPaint.setColor(0xFF333333);
            textPaint.setTextSize(12 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A 24dp margin on each side leaves room for the value labels above and the name
            // labels below.
            float pad = 24 * density;
            float left = pad;
            float right = getWidth() - pad;
            float top = pad;
            float bottom = getHeight() - pad;
            // A view too small for the margins draws nothing at all.
            if (right <= left || bottom <= top) {
                return;
            }
            // 横轴
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(0xFFE0E0E0);
            canvas.drawLine(left, bottom, right, bottom, linePaint);
            if (items.isEmpty()) {
                return;
            }
            // max starts at 0, so negative values never raise it; all-zero data sets it to 1 to
            // avoid dividing by 0.
            float max = 0;
            for (MainReportDataBean.DataBean.ItemBean item : items) {
                max = Math.max(max, valueOf(item.getValue()));
            }
            if (max <= 0) {
                max = 1;
            }
            int n = items.size();
            // Points are spread evenly across the width; for example, 5 items across 400px give a
            // step of 100px. A single item is centred instead.
            float step = n > 1 ? (right - left) / (n - 1) : 0;
            float[] xs = new float[n];
            float[] ys = new float[n];
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                xs[i] = n > 1 ? left + i * step : (left + right) / 2f;
                // Negative values are clamped to the axis; for example, value 30 with max 60 sits
                // halfway between bottom and top.
                ys[i] = bottom - Math.max(0, valueOf(items.get(i).getValue())) / max * (bottom - top);
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            linePaint.setColor(0xFF1E88E5);
            canvas.drawPath(path, linePaint);
            // The path was stroked, but the dots need fill, so the style flips after drawPath.
            linePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                MainReportDataBean.DataBean.ItemBean item = items.get(i);
                canvas.drawCircle(xs[i], ys[i], 3 * density, linePaint);
                // The raw value text is printed, not the parsed number, so "12.50" shows exactly
                // as written.
                canvas.drawText(String.valueOf(item.getValue()), xs[i], ys[i] - 6 * density, textPaint);
                canvas.drawText(String.valueOf(item.getName()), xs[i], bottom + 16 * density, textPaint);
            }
        }
    }
}
