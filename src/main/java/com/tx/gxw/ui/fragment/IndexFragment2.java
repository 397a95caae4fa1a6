/*
 * Home screen fragment built around one RecyclerView: a header view holds the auto-scrolling
 * banner and a footer view holds the region radio group, the product-name tabs, the trend list,
 * its progress bar and the message box. Every request goes through the IndexP presenter, and every
 * answer comes back through result(), keyed by the presenter's request code. A region change asks
 * for product names, setTrendProName rebuilds the tabs and asks for the first name's trends, and
 * setTrend fills the trend list. Banner and recommendation clicks open ProDetailActivity only when
 * the stored auth status is AUTH1, and otherwise show the presenter's auth dialog.
 */
package com.tx.gxw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tx.gxw.R;
import com.tx.gxw.base.BaseFragment;
import com.tx.gxw.bean.IndexBanner;
import com.tx.gxw.bean.IndexRecommendBeefListBean;
import com.tx.gxw.bean.Recommend;
import com.tx.gxw.bean.Trend;
import com.tx.gxw.bean.TrendProName;
import com.tx.gxw.enums.AddressEnum;
import com.tx.gxw.enums.AuthStatu;
import com.tx.gxw.ui.activity.ProDetailActivity;
import com.tx.gxw.ui.activity.RegisterActivity;
import com.tx.gxw.ui.adapter.IndexRecommentBeefAdapter;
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

public class IndexFragment2 extends BaseFragment<IndexP> implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private BaseViewPagerAdapter<IndexBanner> adapter;
    /**
     * Banner data shown by adapter; banner clicks index this list by pager position, so it must
     * stay the same list the adapter was last given.
     */
    private List<IndexBanner> mBanners = JListKit.newArrayList();
    private List<Recommend> mFruits = JListKit.newArrayList();
    private List<Recommend> mBeefs = JListKit.newArrayList();
    private List<Trend> mTrends = JListKit.newArrayList();
    private IndexRecommentBeefAdapter mBeefRecomendAdapter;//推荐牛肉 RecycleView Adpater
    private FullyLinearLayoutManager mTrendManager;
    private TrendsAdapter mTrendsAdapter;
    /**
     * Read from preferences on each visible resume.
     */
    private boolean mIsShow;
    @BindView(R.id.rv_index_beef_recommend)
    RecyclerView rvIndexBeefRecommend;

    /**
     * Not bound by ButterKnife; initView finds these in the inflated header and footer, so they
     * are null until initView runs.
     */
    AutoScrollViewPager bannerIndex;
    RecyclerView rvTrends;
    RadioGroup rgAddress;
    EditText etMsgLeave;//给客服留言
    TabLayout tbPproName;
    ProgressBar pbTrends;

    public static IndexFragment2 newInstance() {

        Bundle bundle = new Bundle();
        IndexFragment2 fragment = new IndexFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void result(Object data, int what) {
        switch (what) {
            case IndexP.GET_BANNER:
                mBanners.clear();
                // The reference is replaced by the presenter's list, so later banner clicks look
                // up positions in the new data.
                mBanners = (List<IndexBanner>) data;
                adapter.init(mBanners);
                break;
            case IndexP.GET_TRENDS:
                List<Trend> trends = (List<Trend>) data;
                setTrend(trends);
                break;
            case IndexP.SEND_MSG:
                // SEND_MSG reports a sent message, so the input box is emptied.
                etMsgLeave.setText("");
                break;
            case IndexP.GET_TRENDS_PRO_NAME:
                List<TrendProName> proNames = (List<TrendProName>) data;
                setTrendProName(proNames);
                break;
            case IndexP.LOAD_INDEX_RECOMMEND_BEEF_LIST:
                List<IndexRecommendBeefListBean> list = (List<IndexRecommendBeefListBean>) data;
                // Replaces only the recommendation rows; the header and footer added in initView
                // stay in place.
                mBeefRecomendAdapter.setNewData(list);
                break;
            default:
                break;
        }
    }

    @Override
    protected IndexP createrPresnter() {
        return new IndexP(mContext);
    }

    @Override
    public void initView() {
        // The outer list is made non-clickable and its nested scrolling is turned off.
        rvIndexBeefRecommend.setClickable(false);
        rvIndexBeefRecommend.setPressed(false);
        rvIndexBeefRecommend.setEnabled(false);
        rvIndexBeefRecommend.setNestedScrollingEnabled(false);
        rvIndexBeefRecommend.setHasFixedSize(false);
        // Header and footer are inflated with no parent; the adapter attaches them.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_header, null);
        bannerIndex = headerView.findViewById(R.id.banner_index);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_footer, null);
        rgAddress = footerView.findViewById(R.id.rg_address);
        rvTrends = footerView.findViewById(R.id.rv_trends);
        pbTrends = footerView.findViewById(R.id.pb_trends);
        etMsgLeave = footerView.findViewById(R.id.et_msg_leave);
        tbPproName = footerView.findViewById(R.id.tb_pro_name);
        // Both footer clicks arrive in onClick below.
        footerView.findViewById(R.id.bt_submit_msg_leave).setOnClickListener(this);
        footerView.findViewById(R.id.iv_lxwm).setOnClickListener(this);
        mBeefRecomendAdapter = new IndexRecommentBeefAdapter();
        mBeefRecomendAdapter.addHeaderView(headerView);
        mBeefRecomendAdapter.addFooterView(footerView);
        rvIndexBeefRecommend.setAdapter(mBeefRecomendAdapter);

        // initListener must come after the adapter and footer views exist, because it attaches
        // listeners to rgAddress, tbPproName and mBeefRecomendAdapter.
        initBanner();
        setBannerHeight();
        initListView();
        initListener();
    }


    @Override
    public void initData() {
        // setData uses adapter and rvTrends, so initView has to have run first.
        setData();
    }

    @Override
    public void onDestroy() {
        // bannerIndex is assigned only in initView, hence the null check before stopping the
        // banner.
        if (bannerIndex != null) {
            bannerIndex.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lxwm:
                // Dialling goes through the presenter with a fixed number.
                mPresenter.diallPhone("4000000000");
                break;
            case R.id.bt_submit_msg_leave:
                // Sends the raw text; the box is cleared only when the presenter reports SEND_MSG.
                mPresenter.sendLevaenMsg(etMsgLeave.getText().toString());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the fragment is marked visible to the user: the audit flag is re-read and the
        // recommendation list reloaded on every such resume.
        if (getUserVisibleHint()) {
            mIsShow = SPUtil.getBoolean(mContext, "user_is_audit", false);
            onResumeSetData();
        }

    }

    private void initBanner() {
        adapter = new BaseViewPagerAdapter<IndexBanner>(mContext) {
            @Override
            public void loadImage(ImageView imageView, int pos, IndexBanner data) {
                // R.mipmap.banner serves as both placeholder and error image, so the empty banner
                // from setData shows it.
                ImgLoader.display(IndexFragment2.this.mContext, imageView, data.getBannerPath(), R.mipmap.banner, R.mipmap.banner);
            }

            @Override
            public void setSubTitle(TextView tvSubTitle, int pos, IndexBanner data) {

            }
        };
        adapter.setListener(new BaseViewPagerAdapter.OnAutoViewPagerItemClickListener() {
            @Override
            public void onItemClick(int pos, Object object) {
                // An empty or missing banner URL makes the click do nothing.
                String bannerURL = mBanners.get(pos).getBannerURL();
                if (TextUtils.isEmpty(bannerURL)) return;
                //跳转至详情
                String proId = WebUtil.getValueByName(bannerURL, "proId");
                if (TextUtils.isEmpty(proId)) {
                    //没有参数
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                } else {
                    //判断是否需要实名
                    int authStatus = SPUtil.getInt(mContext, "auth_Status", AuthStatu.AUTH3.getStatus());
                    if (authStatus != AuthStatu.AUTH1.getStatus()) {
                        mPresenter.authDialog(AuthStatu.valueof(authStatus).getStatusDesc(), authStatus);
                        return;
                    } else {
                        // The extra is a query string: proId 12, columnId 3 and a stored token
                        // value t give "proId=12&columnId=3&t".
                        String caloumid = WebUtil.getValueByName(bannerURL, "columnId");
                        String token = SPUtil.getString(mContext, "token_and_userpin", "");
                        startActivity(new Intent(mContext, ProDetailActivity.class).putExtra("pro_details",
                                "proId=" + proId + "&columnId=" + caloumid + "&" + token));
                    }
                }
            }
        });
        bannerIndex.setAdapter(adapter);
    }

    private void setBannerHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerIndex.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Height keeps a 375:140 ratio to screen width, e.g. a 1080 px wide screen gives 1080 *
        // 140 / 375 = 403 px (integer division). The cast throws unless the banner's parent gives
        // it LinearLayout params.
        layoutParams.height = AndroidUtil.getScreenWidth(mContext) * 140 / 375;
        bannerIndex.setLayoutParams(layoutParams);
    }

    private void initListView() {
        rvIndexBeefRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTrendManager = new FullyLinearLayoutManager(mContext);
        // The trend list uses FullyLinearLayoutManager, vertical, because it sits inside the
        // footer of the outer list.
        mTrendManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        rvTrends.setLayoutManager(mTrendManager);
    }

    private void initListener() {
        rgAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The progress bar stays visible until setTrendProName or setTrend hides it.
                pbTrends.setVisibility(View.VISIBLE);
                // AddressEnum maps the checked radio button id to the region description the
                // presenter expects.
                String statusDesc = AddressEnum.valueof(group.getCheckedRadioButtonId()).getStatusDesc();
                mPresenter.getTrendsProName(statusDesc);
            }
        });
        tbPproName.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pbTrends.setVisibility(View.VISIBLE);
                // Trends are requested for the currently checked region and the selected tab's
                // text.
                String statusDesc = AddressEnum.valueof(rgAddress.getCheckedRadioButtonId()).getStatusDesc();
                mPresenter.getTrends(statusDesc, tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setOnSubItemListener();
    }

    private void setData() {
        // One empty banner shows the default image until getBanner answers with GET_BANNER.
        mBanners.add(new IndexBanner());
        adapter.init(mBanners);
        mPresenter.getBanner();
        mTrendsAdapter = new TrendsAdapter(mContext, mTrends);
        rvTrends.setAdapter(mTrendsAdapter);
        // One second later, product names for the BJ region are requested on a Handler bound to
        // the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getTrendsProName(AddressEnum.BJ.getStatusDesc());
            }
        }, 1000);
    }

    private void onResumeSetData() {
        mPresenter.loadIndexRecommendBeefList();
    }


    private void setTrendProName(List<TrendProName> proNames) {
        // Tabs and trends are cleared before the empty check, so an empty answer leaves both empty
        // and shows a toast.
        pbTrends.setVisibility(View.GONE);
        tbPproName.removeAllTabs();
        mTrends.clear();
        mTrendsAdapter.refreshDatas(mTrends);
        if (proNames == null || proNames.size() == 0) {
            ToastUtil.show(mContext, "获取数据为空");
            return;
        }
        // Trends for the first product name are requested straight away, using the currently
        // checked region.
        mPresenter.getTrends(AddressEnum.valueof(rgAddress.getCheckedRadioButtonId()).getStatusDesc(), proNames.get(0).getProName());
        for (int i = 0; i < proNames.size(); i++) {
            tbPproName.addTab(tbPproName.newTab().setText(proNames.get(i).getProName()));
            TabLayout.Tab tabAt = tbPproName.getTabAt(i);
            // Each tab gets the tab_item_trend layout, and the name is written into its
            // tv_trand_name text view.
            tabAt.setCustomView(R.layout.tab_item_trend);
            TextView tvName = tabAt.getCustomView().findViewById(R.id.tv_trand_name);
            tvName.setText(proNames.get(i).getProName());
        }
    }

    private void setTrend(List<Trend> trends) {
        pbTrends.setVisibility(View.GONE);
        mTrends.clear();
        // A null list is treated as empty.
        if (trends != null) mTrends.addAll(trends);
        mTrendsAdapter.refreshDatas(mTrends);
    }

    private void setOnSubItemListener() {
        mBeefRecomendAdapter.setOnSubItemClickListener(new IndexRecommentBeefAdapter.OnSubItemClickListener() {
            @Override
            public void onSubItemClick(BaseQuickAdapter adapter, int subItemType, int pos, IndexRecommendBeefListBean.ProrecListBean data) {
                //判断是否需要实名
                int authStatus = SPUtil.getInt(mContext, "auth_Status", AuthStatu.AUTH3.getStatus());
                if (authStatus != AuthStatu.AUTH1.getStatus()) {
                    mPresenter.authDialog(AuthStatu.valueof(authStatus).getStatusDesc(), authStatus);
                    return;
                } else {
                    String token = SPUtil.getString(mContext, "token_and_userpin", "");
                    startActivity(new Intent(mContext, ProDetailActivity.class).putExtra("pro_details",
                            "proId=" + data.getProId() + "&columnId=" + data.getColumnId() + "&" + token));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_2;
    }
}
