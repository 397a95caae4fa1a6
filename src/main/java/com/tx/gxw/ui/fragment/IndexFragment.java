/*
 * Builds the home screen, which has an auto-scrolling banner, two horizontal recommendation lists,
 * a region radio group, product-name tabs with a trend list below them, and a message box. View
 * setup makes the banner adapter, layout managers and listeners. Data setup makes the list
 * adapters and sends the first requests. Every answer from IndexP comes back through result, which
 * uses the request code to pick the list to replace and the adapter to refresh. Picking a region
 * loads product names; the name tabs then load that product's trend rows. Banner and item clicks
 * share one auth check before opening the product detail screen.
 */
package com.tx.gxw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseFragment;
import com.tx.gxw.bean.IndexBanner;
import com.tx.gxw.bean.Recommend;
import com.tx.gxw.bean.Trend;
import com.tx.gxw.bean.TrendProName;
import com.tx.gxw.enums.AddressEnum;
import com.tx.gxw.enums.AuthStatu;
import com.tx.gxw.interfaces.OnRxItemClickListener;
import com.tx.gxw.ui.activity.MainActivity;
import com.tx.gxw.ui.activity.ProDetailActivity;
import com.tx.gxw.ui.activity.RegisterActivity;
import com.tx.gxw.ui.adapter.RecommendAdapter;
import com.tx.gxw.ui.adapter.TrendsAdapter;
import com.tx.gxw.ui.presenter.IndexP;
import com.tx.gxw.utils.AndroidUtil;
import com.tx.gxw.utils.ImgLoader;
import com.tx.gxw.utils.JListKit;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.utils.WebUtil;
import com.tx.gxw.view.FullyLinearLayoutManager;
import com.tx.gxw.view.banner.AutoScrollViewPager;
import com.tx.gxw.view.banner.BaseViewPagerAdapter;

import java.util.List;

/**
 * 首页
 *
 */

public class IndexFragment extends BaseFragment<IndexP> {


    @BindView(R.id.banner_index)
    AutoScrollViewPager bannerIndex;
    @BindView(R.id.rg_address)
    RadioGroup rgAddress;
    @BindView(R.id.tb_pro_name)
    TabLayout tbPproName;
    @BindView(R.id.rv_trends)
    RecyclerView rvTrends;
    @BindView(R.id.rv_fruits_recommend)
    RecyclerView rvFruitsRecommend;
    @BindView(R.id.rv_beef_recommend)
    RecyclerView rvBeefRecommend;
    @BindView(R.id.et_msg_leave)
    EditText etMsgLeave;
    @BindView(R.id.pb_trends)
    ProgressBar pbTrends;

    private FullyLinearLayoutManager mFruitsManager;
    private FullyLinearLayoutManager mBeefManager;
    private FullyLinearLayoutManager mTrendManager;
    private BaseViewPagerAdapter<IndexBanner> adapter;

    private RecommendAdapter mFruitsAdater;
    private RecommendAdapter mBeefAdater;
    private TrendsAdapter mTrendsAdapter;

    /**
     * Starts with one empty IndexBanner, added in setData, so the pager has a page before the real
     * banners arrive.
     */
    private List<IndexBanner> mBanners = JListKit.newArrayList();

    /**
     * Each recommendation list is owned by its adapter, and result refills it in place so the
     * adapter keeps the same reference.
     */
    private List<Recommend> mFruits = JListKit.newArrayList();
    private List<Recommend> mBeefs = JListKit.newArrayList();
    private List<Trend> mTrends = JListKit.newArrayList();


    /**
     * Audit flag read from preferences on each visible resume, and passed to the recommendation
     * adapters on every refresh.
     */
    private boolean mIsShow;

    public static IndexFragment newInstance() {
        Bundle args = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Dispatches on the presenter's request code. The recommendation and trend cases use adapters
     * that are only created in setData. Unknown codes are ignored.
     */
    @Override
    public void result(Object data, int requestcode) {
        switch (requestcode) {
            case IndexP.RE_FRUITS:
                mFruits.clear();
                mFruits.addAll((List<Recommend>) data);
                mFruitsAdater.refreshDatas(mFruits, mIsShow);
                break;
            case IndexP.RE_BEEFS:
                mBeefs.clear();
                mBeefs.addAll((List<Recommend>) data);
                mBeefAdater.refreshDatas(mBeefs, mIsShow);
                break;
            case IndexP.GET_BANNER:

                mBanners.clear();
                mBanners = (List<IndexBanner>) data;
                adapter.init(mBanners);

                break;
            case IndexP.GET_TRENDS:
                setTrend((List<Trend>) data);
                break;
            // A sent message only clears the input box.
            case IndexP.SEND_MSG: //合作留言
                etMsgLeave.setText("");
                break;
            case IndexP.GET_TRENDS_PRO_NAME: //趋势品种名称
                setTrendProName((List<TrendProName>) data);
                break;
            default:
                break;
        }
    }

    /**
     * 品种行情
     * @param data
     */
    private void setTrend(List<Trend> data) {
        // Any trend answer hides the spinner that the region and tab listeners showed.
        pbTrends.setVisibility(View.GONE);
        mTrends.clear();
        // A null answer leaves the list empty, so the adapter shows no rows.
        if (data != null) {
            mTrends.addAll(data);
        }

        mTrendsAdapter.refreshDatas(mTrends);

    }

    /**
     * 趋势品种名称
     * @param data
     */
    private void setTrendProName(List<TrendProName> data) {
        // Clears the old tabs and rows first, so an empty answer leaves nothing from the previous
        // region on screen.
        pbTrends.setVisibility(View.GONE);
        tbPproName.removeAllTabs();
        mTrends.clear();
        mTrendsAdapter.refreshDatas(mTrends);
        if (data == null || data.size() == 0) {
            ToastUtil.show(mContext, "获取数据为空");
            return;
        }

        // Requests trends for the first product name under the region that is checked now.
        mPresenter.getTrends(AddressEnum.valueof(rgAddress.getCheckedRadioButtonId()).getStatusDesc(),
                data.get(0).getProName());

        for (int i = 0; i < data.size(); i++) {
            tbPproName.addTab(tbPproName.newTab().setText(data.get(i).getProName()));

            // The tab was just appended, so index i is the tab that addTab added; its custom view
            // needs the name set again in tv_trand_name.
            TabLayout.Tab tab = tbPproName.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_trend);

            TextView textView = tab.getCustomView().findViewById(R.id.tv_trand_name);
            textView.setText(data.get(i).getProName());
        }

    }

    @Override
    protected IndexP createrPresnter() {
        // Presenter bound to this fragment's context; mPresenter calls below go to this instance.
        return new IndexP(mContext);
    }

    @Override
    public void initView() {
        initBanner();
        setBannerHeight();
        initListView();
        initListener();
    }

    @Override
    public void initData() {
        setData();
    }

    @Override
    public void onDestroy() {
        // Null check keeps onDestroy working if the banner view was never bound.
        if (bannerIndex != null) {
            bannerIndex.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 注册点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_fruits_more, R.id.iv_beef_more, R.id.iv_lxwm,
            R.id.bt_submit_msg_leave})
    public void onGClicke(View view) {
        switch (view.getId()) {
            case R.id.iv_fruits_more://蔬菜更多行情返回行情
                ((MainActivity) mContext).setCurrentItem(1);
                break;
            case R.id.iv_beef_more://肉蛋水产出
                ((MainActivity) mContext).setCurrentItem(1);
                break;
            case R.id.bt_submit_msg_leave: //合作留言提交
                // The raw input text is passed on as typed; the SEND_MSG result clears the box.
                mPresenter.sendLevaenMsg(etMsgLeave.getText().toString());
                break;
            case R.id.iv_lxwm://联系我们

                mPresenter.diallPhone("4000000000");

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only while the fragment is visible to the user. The flag is read before the
        // requests go out, so their results use the current value.
        if (getUserVisibleHint()) {
            mIsShow = SPUtil.getBoolean(mContext, "user_is_audit", false);
            onResumeSetData();
        }
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        adapter = new BaseViewPagerAdapter<IndexBanner>(mContext) {
            @Override
            public void loadImage(ImageView iv, int position, IndexBanner obj) {
                // The same mipmap is used while loading and on error, so the empty first banner
                // still shows an image.
                ImgLoader.display(mContext, iv, obj.getBannerPath(), R.mipmap.banner, R.mipmap.banner);
            }

            @Override
            public void setSubTitle(TextView subtitle, int position, IndexBanner obj) {

            }
        };
        adapter.setListener(new BaseViewPagerAdapter.OnAutoViewPagerItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj) {

                // Reads from mBanners, not obj, so the position must match the list given to
                // adapter.init.
                String bannerURL = mBanners.get(position).getBannerURL();

                // The empty starting banner has no URL, so a tap on it before real data loads does
                // nothing.
                if (TextUtils.isEmpty(bannerURL)) {
                    return;
                }
                String proId = WebUtil.getValueByName(bannerURL, "proId");

                // A banner URL without a proId opens registration instead of a product.
                if (TextUtils.isEmpty(proId)) {  //跳转到注册
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                    return;
                }
                // A missing status defaults to AUTH3, so only a stored AUTH1 gets past this check.
                // Any other value shows the auth dialog for that status.
                int statu = SPUtil.getInt(mContext, "auth_Status", AuthStatu.AUTH3.getStatus());
                if (statu != AuthStatu.AUTH1.getStatus()) {
                    mPresenter.authDialog(AuthStatu.valueof(statu).getStatusDesc(), statu);
                    return;
                }
                String columnId = WebUtil.getValueByName(bannerURL, "columnId");
                String token_and_userpin = SPUtil.getString(mContext, "token_and_userpin", "");
                // Builds the query passed to the detail screen. For example, proId 12 and columnId
                // 3 give "proId=12&columnId=3&" followed by the stored token string; with no token
                // stored, the string ends in "&".
                StringBuilder sb = new StringBuilder();
                sb.append("proId=" + proId + "&");
                sb.append("columnId=" + columnId + "&");
                sb.append(token_and_userpin);

                startActivity(new Intent(mContext, ProDetailActivity.class).putExtra("pro_details", sb.toString()));
            }
        });

        bannerIndex.setAdapter(adapter);

    }

    /**
     * 设置banner高度
     */
    private void setBannerHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerIndex.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Keeps the banner at a 375:140 aspect ratio of screen width. Integer math truncates: a
        // 1080-pixel screen gives 1080*140/375 = 403.
        layoutParams.height = AndroidUtil.getScreenWidth(mContext) * 140 / 375;
        bannerIndex.setLayoutParams(layoutParams);
    }

    /**
     * 各个列表的初始化
     */
    private void initListView() {

        // Each list gets its own manager, because a layout manager can be attached to only one
        // RecyclerView.
        mFruitsManager = new FullyLinearLayoutManager(mContext);
        mFruitsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFruitsRecommend.setLayoutManager(mFruitsManager);

        mBeefManager = new FullyLinearLayoutManager(mContext);
        mBeefManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBeefRecommend.setLayoutManager(mBeefManager);

        mTrendManager = new FullyLinearLayoutManager(mContext);
        mTrendManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTrends.setLayoutManager(mTrendManager);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        rgAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                pbTrends.setVisibility(View.VISIBLE);
                // Reads the checked id back from the group and maps it to a region string. The
                // result goes through setTrendProName, which rebuilds the tabs.
                String statusDesc = AddressEnum.valueof(radioGroup.getCheckedRadioButtonId()).getStatusDesc();
                mPresenter.getTrendsProName(statusDesc);
            }
        });

        tbPproName.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pbTrends.setVisibility(View.VISIBLE);
                String statusDesc = AddressEnum.valueof(rgAddress.getCheckedRadioButtonId()).getStatusDesc();
                // The tab text is the product name that setTrendProName set, so the request pairs
                // the current region with that name.
                mPresenter.getTrends(statusDesc, tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置
     */
    private void setData() {
        // Gives the banner adapter one empty page before getBanner returns. It relies on the
        // adapter that initBanner has already built.
        mBanners.add(new IndexBanner());
        adapter.init(mBanners);
        mPresenter.getBanner();

        // The third argument marks the list, 0 for the first list and 1 for the second, the same
        // codes that OnItemListener uses.
        mFruitsAdater = new RecommendAdapter(mContext, mFruits, 0);
        rvFruitsRecommend.setAdapter(mFruitsAdater);

        mBeefAdater = new RecommendAdapter(mContext, mBeefs, 1);
        rvBeefRecommend.setAdapter(mBeefAdater);

        mFruitsAdater.setOnItemClickListener(new OnItemListener(0));
        mBeefAdater.setOnItemClickListener(new OnItemListener(1));

        mTrendsAdapter = new TrendsAdapter(mContext, mTrends);
        rvTrends.setAdapter(mTrendsAdapter);

        // The first product-name request, for the BJ region, runs one second later; the region
        // listener handles later changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mPresenter.getTrendsProName(AddressEnum.BJ.getStatusDesc());
            }
        }, 1000);

    }

    /**
     * onResume中可刷新数据
     */
    private void onResumeSetData() {
        // Both recommendation lists are fetched again on each visible resume. Their results come
        // back through result with these same codes.
        mPresenter.getRecommend(IndexP.RE_FRUITS);
        mPresenter.getRecommend(IndexP.RE_BEEFS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * 内部条目点击事件
     */
    private class OnItemListener implements OnRxItemClickListener {

        private int id;

        /**
         * @param id 0代表蔬菜专区1代表肉蛋水专区
         */
        public OnItemListener(int id) {
            this.id = id;
        }

        @Override
        public void OnItemClick(View view, int position) {
            // The same auth gate as the banner: only a stored AUTH1 opens the detail screen, and
            // anything else shows the dialog.
            int statu = SPUtil.getInt(mContext, "auth_Status", AuthStatu.AUTH3.getStatus());
            if (statu != AuthStatu.AUTH1.getStatus()) {
                mPresenter.authDialog(AuthStatu.valueof(statu).getStatusDesc(), statu);
                return;
            }
            Recommend recommend = null;
            // Any id other than 0 reads from the second list.
            if (id == 0) {
                recommend = mFruits.get(position);
            } else {
                recommend = mBeefs.get(position);
            }
            String token_and_userpin = SPUtil.getString(mContext, "token_and_userpin", "");
            StringBuilder sb = new StringBuilder();
            // Builds the same query layout as a banner click, so the detail screen receives one
            // format from both entry points.
            sb.append("proId=" + recommend.getProId() + "&");
            sb.append("columnId=" + recommend.getColumnId() + "&");
            sb.append(token_and_userpin);

            startActivity(new Intent(mContext, ProDetailActivity.class).putExtra("pro_details", sb.toString()));

        }
    }
}
