/*
 * Shows one patrol sub-task read-only. initViews reads a PatrolSonTaskBean from the launching
 * Intent, fills the text views, turns the numeric result into a label and loads the task's images
 * into a grid. initData then makes each grid cell open ImageShowActivity with that cell's URL.
 * Tapping the work order number opens that order's web page in DDWeb, with the page picked by the
 * order's state. initViews must run before initData, because initData registers its listener on
 * imageAdapter, which initViews creates; the click handler also reads the patrolSonTask field that
 * initViews sets.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.GridShowImageAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.ApiUrls;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.wuguanban.web.DDWeb;

import java.util.ArrayList;
import java.util.List;

public class PatrolInfoActivity extends BaseActivity implements PatrolInfoContract.View {

    @BindView(R.id.tv_placeName)
    TextView tvPlaceName;
    @BindView(R.id.tv_placeNo)
    TextView tvPlaceNo;
    @BindView(R.id.tv_patrolTime)
    TextView tvPatrolTime;
    @BindView(R.id.tv_placeRequire)
    TextView tvPlaceRequire;
    @BindView(R.id.tv_patrolResult)
    TextView tvPatrolResult;
    @BindView(R.id.tv_workOderNo)
    TextView tvWorkOderNo;
    @BindView(R.id.tv_leaderName)
    TextView tvLeaderName;
    @BindView(R.id.tv_abnormalRemark)
    TextView tvAbnormalRemark;
    @BindView(R.id.rv_choose_img)
    RecyclerView mRvChooseImg;

    private GridShowImageAdapter imageAdapter;
    /**
     * Set once in initViews from the Intent extra, then read again by onViewClicked for the work
     * order number, id and state.
     */
    private PatrolSonTaskBean patrolSonTask;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_patrol_info);
    }

    /**
     * Builds the presenter, tagged with ClassName.
     */
    protected PatrolInfoPresenter newPresenter() {
        return new PatrolInfoPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("任务详情");

        // The caller must put a PatrolSonTaskBean under the "patrolSonTask" key, since every view
        // below is filled from it.
        patrolSonTask = (PatrolSonTaskBean) getIntent().getSerializableExtra("patrolSonTask");
        tvPlaceName.setText(patrolSonTask.getPlaceName());
        tvPatrolTime.setText(patrolSonTask.getPatrolTime());
        tvPlaceNo.setText(patrolSonTask.getPlaceNo());
        tvPlaceRequire.setText(patrolSonTask.getPlaceRequire());

        tvLeaderName.setText(patrolSonTask.getLeaderName());
        tvAbnormalRemark.setText(patrolSonTask.getAbnormalRemark());
        tvWorkOderNo.setText(patrolSonTask.getWorkOderNo());
        String result = "";
        // Result codes 1 to 4 each map to a fixed label; any other code leaves result as "", so
        // the view shows nothing.
        switch (patrolSonTask.getPatrolResult()) {
            case 1:
                result = "正常";
                break;
            case 2:
                result = "异常";
                break;
            case 3:
                result = "已过期";
                break;
            case 4:
                result = "临时关闭";
                break;

        }
        tvPatrolResult.setText(result);

        // Four columns with vertical scrolling, so eight images fill two rows.
        mRvChooseImg.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        imageAdapter = new GridShowImageAdapter();
        mRvChooseImg.setAdapter(imageAdapter);
        // 获取图片paths
        String filePaths = patrolSonTask.getFilePaths();
        // 处理图片地址
        List<String> paths = new ArrayList<>();
        // Example: "a.jpg,,b.jpg" splits into "a.jpg", "" and "b.jpg". The empty piece is skipped,
        // so two URLs result, each one getWyUrl() followed by the relative path. String.split also
        // drops trailing empty pieces, so "a.jpg," yields one.
        String[] split = filePaths.split(",");
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(split[i])) {
                paths.add(BaseApplication.getWyUrl() + split[i]);
            }
        }
        // 设置图片显示
        imageAdapter.setNewData(paths);

    }

    @Override
    protected void initData() {
        // 图片list点击事件
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is already a full URL built in initViews, so it is passed on unchanged
                // under "imageUrl".
                String imageUrl = (String) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", imageUrl);
                openActivity(ImageShowActivity.class, bundle);
            }
        });
    }

    @OnClick(R.id.tv_workOderNo)
    public void onViewClicked() {
        // If the task has no work order number, the tap does nothing.
        if (TextUtils.isEmpty(patrolSonTask.getWorkOderNo())) {
            return;
        }

        String url = "";
        int stateX = patrolSonTask.getStateX();
        // Each order state picks its own H5 page and state filter. For stateX 4 the page is
        // getUrl("1_8/service/mobile/h5/stayVisit.do?state=4") followed by "&mid=" and
        // getWorkOderId(). An unlisted state leaves url as "".
        switch (stateX) {
            case 1:
                url = "1_8/service/mobile/h5/stayDistribution.do?" + "state=1";
                break;
            case 2:
                url = "1_7/service/mobile/h5/stayDo.do?" + "state=2,3";
                break;
            case 3:
                url = "1_8/service/mobile/h5/pendingOrder.do?" + "state=2,3";
                break;
            case 4:
                url = "1_8/service/mobile/h5/stayVisit.do?" + "state=4";
                break;
            case 5:
                url = "1_8/service/mobile/h5/alreadyFinish.do?" + "state=5,6,9";
                break;
            case 6:
                url = "1_8/service/mobile/h5/alreadyFinishstate.do?" + "state=5,6,9";
                break;
            case 9:
                url = "1_8/service/mobile/h5/alreadyClose.do?" + "state=5,6,9";
                break;
        }
        String mid = "&mid=";
        // The "&" before mid works because every listed path already carries a "?state=" query.
        String sourceUrl = ApiUrls.getUrl(url) + mid + patrolSonTask.getWorkOderId();
        // The finished URL reaches DDWeb in the "source_url" extra.
        startActivity(new Intent(this, DDWeb.class).putExtra("source_url", sourceUrl));
    }
}
