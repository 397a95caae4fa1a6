/*
 * A form screen for resubmitting company details after review: account, phone, company name, legal
 * person and ID number, plus two horizontal strips of ID-card and business-licence photos.
 * EditCompP does the work. It is told about clicks, picker and camera results, permission results
 * and photo deletions, and it reports back through result with a status code. That code picks
 * which strip to refresh or whether to show a submit error. initParams builds the photo lists
 * before it fills the form from the saved username and a JSON intent extra.
 */
package com.tx.gxw.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.bean.CompanyInfo;
import com.tx.gxw.bean.UploadImg;
import com.tx.gxw.interfaces.OnRxItemClickListener;
import com.tx.gxw.ui.adapter.RPAdapter;
import com.tx.gxw.ui.presenter.EditCompP;
import com.tx.gxw.utils.JListKit;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;

import java.util.List;
import java.util.Map;

/**
 * 修改企业信息（审核不通过后重新提交），与注册页的企业部分相同
 */
public class EditCompActivity extends BaseActivity<EditCompP> {

    /**
     * Adapter for the legal person's ID photos. It is created in initListView and refreshed by
     * result status 1.
     */
    private RPAdapter mIdAdapter;

    /**
     * Adapter for the business-licence photos, refreshed by result status 2.
     */
    private RPAdapter mLicAdapter;

    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.et_account)
    EditText etAccount;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.tv_enterprise)
    TextView tvEnterprise;

    @BindView(R.id.et_enterprise)
    EditText etEnterprise;

    @BindView(R.id.rv_lic)
    RecyclerView rvLic;

    @BindView(R.id.tv_lic_hint)
    TextView tvLicHint;

    @BindView(R.id.et_legal_name)
    EditText etLegalName;

    @BindView(R.id.et_legal_id)
    EditText etLegalId;

    @BindView(R.id.rv_id)
    RecyclerView rvId;

    @BindView(R.id.tv_legal_id_hint)
    TextView tvLegalIdHint;

    @BindView(R.id.tv_e_msg)
    TextView tvEMsg;

    @Override
    public void result(Object obj, int status) {
        // Status 1 and 2 carry a List of UploadImg and status 13 carries a String; any other
        // status is ignored. The casts are unchecked, so the presenter must send the matching
        // type.
        switch (status) {
            case 1://身份证照片
                List<UploadImg> idImgs = (List<UploadImg>) obj;
                // An empty list shows the hint, and one or more photos hide it.
                tvLegalIdHint.setVisibility(idImgs.size() == 0 ? View.VISIBLE : View.GONE);
                mIdAdapter.refreshDatas(idImgs);
                break;
            case 2://营业执照照片
                List<UploadImg> licImgs = (List<UploadImg>) obj;
                tvLicHint.setVisibility(licImgs.size() == 0 ? View.VISIBLE : View.GONE);
                mLicAdapter.refreshDatas(licImgs);
                break;
            case 13://提交失败
                tvEMsg.setText((String) obj);
                break;
        }
    }

    @Override
    protected void initParams() {
        ivGoBack.setImageResource(R.mipmap.go_close);
        // initListView must run first because result dereferences both adapters, so they have to
        // exist before the presenter can report photos.
        initListView();
        initInfo();
    }

    @Override
    protected EditCompP createrPresnter() {
        return new EditCompP(this);
    }

    @OnClick({R.id.rl_gob_back, R.id.iv_legal_id_picture, R.id.iv_lic_picture})
    public void onGClick(View view) {
        // Back, ID-photo and licence-photo taps all go to the presenter by view id.
        mPresenter.onClicke(view.getId());
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit(View view) {
        // Clears the previous verification result and error text so each attempt starts blank.
        mPresenter.setVerifyResult("");
        tvEMsg.setText("");
        // 账号、手机号，再由editComp加上企业信息和照片
        Map<String, String> params = mPresenter.getParams(true);
        if (params == null)
            return;
        mPresenter.editComp(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker and camera results are dropped here, so the presenter only
        // sees RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initListView() {
        // Both strips scroll horizontally, and each has its own layout manager because a
        // RecyclerView cannot share one.
        LinearLayoutManager idLayoutManager = new LinearLayoutManager(this);
        idLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvId.setLayoutManager(idLayoutManager);

        LinearLayoutManager licLayoutManager = new LinearLayoutManager(this);
        licLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLic.setLayoutManager(licLayoutManager);

        List<UploadImg> idImgs = JListKit.newArrayList();
        mIdAdapter = new RPAdapter(this, idImgs);

        List<UploadImg> licImgs = JListKit.newArrayList();
        mLicAdapter = new RPAdapter(this, licImgs);

        rvId.setAdapter(mIdAdapter);
        rvLic.setAdapter(mLicAdapter);

        // 点击照片删除
        mIdAdapter.setOnItemClickListener(new OnRxItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos) {
                mPresenter.delIdPhoto(pos);
            }
        });

        mLicAdapter.setOnItemClickListener(new OnRxItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos) {
                mPresenter.delLicPhoto(pos);
            }
        });
    }

    /**
     * 用原来的企业信息填写表单
     */
    private void initInfo() {
        // The account field always comes from the saved username, or is empty when none is stored,
        // even when no company info was passed.
        etAccount.setText(SPUtil.getString(this, "username", ""));
        // 企业信息未加载时为null，toBean(null)也是null
        CompanyInfo info = JsonUtil.toBean(getIntent().getStringExtra("comp_info"), CompanyInfo.class);
        // Without info, only the account is filled and the other fields stay empty.
        if (info == null) {
            return;
        }
        CompanyInfo.CompanyInfoBean bean = info.getCompanyInfo();
        etPhone.setText(bean.getMoblie());
        etEnterprise.setText(bean.getCompName());
        etLegalName.setText(bean.getLegalPerson());
        etLegalId.setText(bean.getIdCardNo());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_comp;
    }
}
