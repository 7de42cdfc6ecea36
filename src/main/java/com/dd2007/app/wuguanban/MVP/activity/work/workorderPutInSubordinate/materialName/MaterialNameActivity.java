/*
 * Material picker. initViews loads every stored WorkWupinSaveBean, seeds the counts map from a
 * previous pick and shows one row per material. initData wires the minus and plus buttons so each
 * changes one count, kept between 0 and the stock. The confirm button builds the result. counts,
 * keyed by material id, is the only state the rows read, so each click updates the map and then
 * redraws that row. Stored materials are never modified; the result holds new beans.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.materialName;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkWupinSaveBean;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择使用物品: lists the stored materials (the work order list caches them), lets the user set a
 * count per item (up to its stock, the stored num), and returns the picked items under
 * "materialName" as an ArrayList of copies whose num is the picked count. The previous pick may
 * come in under the same extra.
 */
public class MaterialNameActivity extends BaseActivity {

    @BindView(R.id.rv_material)
    RecyclerView rvMaterial;

    /**
     * Loaded once in initViews; adapter positions index this same list.
     */
    private List<WorkWupinSaveBean> materials;
    /** Picked count per material id. */
    private final Map<String, Integer> counts = new HashMap<>();
    private MaterialAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // No requests: the materials come from the local database.
        return new BasePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_material_name);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("选择物品");

        materials = DbHelper.getInstance().query(WorkWupinSaveBean.class);
        // In a previous pick, num is the picked count, not the stock, and an unparsable num seeds
        // 0. Ids no longer stored stay in counts but are never shown or returned.
        ArrayList<WorkWupinSaveBean> picked = (ArrayList<WorkWupinSaveBean>) getIntent().getSerializableExtra("materialName");
        if (picked != null) {
            for (WorkWupinSaveBean bean : picked) {
                counts.put(bean.getId(), parseInt(bean.getNum(), 0));
            }
        }

        rvMaterial.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MaterialAdapter(materials);
        rvMaterial.setAdapter(adapter);
        // An empty list still gets its adapter, so confirming returns an empty list.
        if (materials.isEmpty()) {
            showMsg("暂无物品");
        }
    }

    @Override
    protected void initData() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The adapter was built on materials itself, so position matches this list.
                WorkWupinSaveBean bean = materials.get(position);
                int count = getCount(bean);
                switch (view.getId()) {
                    case R.id.tv_minus:
                        // The count never drops below 0; a tap at 0 only redraws the row.
                        if (count > 0) {
                            counts.put(bean.getId(), count - 1);
                        }
                        break;
                    case R.id.tv_add:
                        // The stored num is the stock; a num that is not a number sets no limit.
                        if (count < parseInt(bean.getNum(), Integer.MAX_VALUE)) {
                            counts.put(bean.getId(), count + 1);
                        } else {
                            showMsg("库存不足");
                        }
                        break;
                }
                // Redraws only this row so that convert reads the new count.
                adapter.notifyItemChanged(position);
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        ArrayList<WorkWupinSaveBean> selected = new ArrayList<>();
        // Walking materials rather than counts returns the picks in database order and leaves out
        // ids that are no longer stored.
        for (WorkWupinSaveBean bean : materials) {
            int count = getCount(bean);
            if (count > 0) {
                // The new bean carries only id, name, hdprice and the count as num, so the stored
                // stock stays untouched.
                WorkWupinSaveBean item = new WorkWupinSaveBean();
                item.setId(bean.getId());
                item.setName(bean.getName());
                item.setHdprice(bean.getHdprice());
                item.setNum(String.valueOf(count));
                selected.add(item);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("materialName", selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A missing id reads as 0, so unpicked materials need no entry.
     */
    private int getCount(WorkWupinSaveBean bean) {
        Integer count = counts.get(bean.getId());
        return count == null ? 0 : count;
    }

    private static int parseInt(String text, int fallback) {
        // trim accepts surrounding spaces, so " 3 " gives 3. A null text throws
        // NullPointerException, which is caught like a bad number, so null also yields fallback.
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private class MaterialAdapter extends BaseQuickAdapter<WorkWupinSaveBean, BaseViewHolder> {

        MaterialAdapter(List<WorkWupinSaveBean> data) {
            super(R.layout.listitem_material_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WorkWupinSaveBean item) {
            helper.setText(R.id.tv_material_name, item.getName())
                    .setText(R.id.tv_material_price, "单价：" + item.getHdprice() + "  库存：" + item.getNum())
                    .setText(R.id.tv_num, String.valueOf(getCount(item)));
            // Registering the child clicks is what routes taps to the listener set in initData.
            helper.addOnClickListener(R.id.tv_minus);
            helper.addOnClickListener(R.id.tv_add);
        }
    }
}
