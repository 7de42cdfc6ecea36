/*
 * Draws a home page report as a pie chart with a legend in a plain custom View. newInstance packs
 * the report into the arguments, and onCreateView unpacks its item list. PieView draws one sector
 * per item, sized by its share of the total, and then a legend to the right. A missing report or
 * item list becomes an empty list, which draws a grey disc and no legend rows.
 */
package com.dd2007.app.wuguanban.MVP.fragment.chart.frag_chart_pie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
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
 * 首页统计图：饼图。每个数据项一块扇形，右侧列出颜色、名称和数值。
 */
public class FragChartPie extends Fragment {

    /**
     * Item i uses COLORS[i % 6], so the seventh item repeats the first color; sectors and legend
     * rows use the same index.
     */
    private static final int[] COLORS = {0xFF1E88E5, 0xFF2EC9A5, 0xFFF36E15, 0xFFE53935, 0xFF8E24AA, 0xFFFDD835};

    /**
     * @param report 报表(名称和数据项)
     * @param type   报表在首页中的序号
     * @param dateType 统计周期("1")
     */
    public static FragChartPie newInstance(MainReportDataBean.DataBean report, String type, String dateType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("report", report);
        bundle.putString("type", type);
        bundle.putString("dateType", dateType);
        FragChartPie fragment = new FragChartPie();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        MainReportDataBean.DataBean report = (MainReportDataBean.DataBean) getArguments().getSerializable("report");
        List<MainReportDataBean.DataBean.ItemBean> items = report == null || report.getItems() == null
                ? new ArrayList<MainReportDataBean.DataBean.ItemBean>() : report.getItems();
        return new PieView(inflater.getContext(), items);
    }

    /**
     * Unparsable or null values count as 0.
     */
    static float valueOf(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }

    /** 饼图 */
    static class PieView extends View {
        private final List<MainReportDataBean.DataBean.ItemBean> items;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final float density;

        PieView(Context context, List<MainReportDataBean.DataBean.ItemBean> items) {
            super(context);
            this.items = items;
            density = context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float total = 0;
            for (MainReportDataBean.DataBean.ItemBean item : items) {
                // Negative values are clamped to 0, so they take no slice and cannot shrink the
                // total.
                total += Math.max(0, valueOf(item.getValue()));
            }
            float pad = 12 * density;
            // The pie gets at most the left half of the width and the full height, minus a 12dp
            // margin on each side. For example, 600x300px at density 1 gives min(300, 300) - 24 =
            // 276px.
            float size = Math.min(getWidth() / 2f, getHeight()) - 2 * pad;
            if (size <= 0) {
                return;
            }
            // The square is left-aligned and vertically centred.
            oval.set(pad, (getHeight() - size) / 2f, pad + size, (getHeight() + size) / 2f);
            paint.setStyle(Paint.Style.FILL);
            // An all-zero total shows a grey disc instead of dividing by 0.
            if (total <= 0) {
                paint.setColor(Color.LTGRAY);
                canvas.drawOval(oval, paint);
            } else {
                // Starting at -90 degrees puts the first sector at twelve o'clock, with the rest
                // following clockwise.
                float start = -90;
                for (int i = 0; i < items.size(); i++) {
                    // For example, values 1 and 3 give sweeps of 90 and 270 degrees.
                    float sweep = Math.max(0, valueOf(items.get(i).getValue())) / total * 360f;
                    paint.setColor(COLORS[i % COLORS.length]);
                    canvas.drawArc(oval, start, sweep, true, paint);
                    start += sweep;
                }
            }
            // 图例
            paint.setTextSize(13 * density);
            float x = oval.right + 2 * pad;
            float lineHeight = 24 * density;
            // The legend rows are centred on the view's middle; for example, 3 rows of 24px start
            // at height/2 - 24.
            float y = getHeight() / 2f - (items.size() - 1) * lineHeight / 2f;
            for (int i = 0; i < items.size(); i++) {
                MainReportDataBean.DataBean.ItemBean item = items.get(i);
                paint.setColor(COLORS[i % COLORS.length]);
                // The swatch sits just above the baseline y, beside text drawn on the same
                // baseline.
                canvas.drawRect(x, y - 10 * density, x + 10 * density, y, paint);
                paint.setColor(0xFF333333);
                canvas.drawText(item.getName() + "  " + item.getValue(), x + 16 * density, y, paint);
                y += lineHeight;
            }
        }
    }
}
