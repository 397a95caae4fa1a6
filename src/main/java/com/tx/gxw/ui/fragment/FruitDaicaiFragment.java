/*
 * Fruit procurement request form: fills the company name from saved preferences, lets the user
 * pick an arrival date, checks the inputs and hands them to the FruitSubMallP presenter. A click
 * on the submit view goes through onClickEvent to checkParams, which stops at the first failed
 * check with a toast or an authorization dialog, or else calls submitDaicaiInfo. When the
 * presenter reports that action back through result, every field is cleared.
 */
package com.tx.gxw.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tx.gxw.R;
import com.tx.gxw.base.BaseFragment;
import com.tx.gxw.enums.AuthStatu;
import com.tx.gxw.ui.presenter.FruitSubMallP;
import com.tx.gxw.utils.IsNumUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FruitDaicaiFragment extends BaseFragment<FruitSubMallP> {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * These view fields are assigned by FruitDaicaiFragment_ViewBinding and set back to null on
     * unbind, so they are only usable while the view is bound.
     */
    @BindView(R.id.et_company) EditText etCompany;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_product_name) EditText etProductName;
    @BindView(R.id.et_brand) EditText etBrand;
    @BindView(R.id.et_spec) EditText etSpec;
    @BindView(R.id.et_num) EditText etNum;
    /**
     * Declared as a TextView rather than an EditText because its value is set only by the date
     * picker callback.
     */
    @BindView(R.id.et_arrival_time) TextView etArrivalTime;
    @BindView(R.id.et_arrival_addr) EditText etArrivalAddr;
    @BindView(R.id.et_remark) EditText etRemark;
    @BindView(R.id.tv_submit) TextView tvSubmit;

    public static FruitDaicaiFragment newInstance() {
        Bundle args = new Bundle();
        FruitDaicaiFragment fragment = new FruitDaicaiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fruit_daicai;
    }

    @Override
    protected FruitSubMallP createrPresnter() {
        return new FruitSubMallP(getActivity());
    }

    @Override
    public void initData() {
        super.initData();
        // Prefills the company from the "company_name" preference, or leaves it empty when none is
        // stored.
        etCompany.setText(SPUtil.getString(mContext,"company_name",""));
    }

    @OnClick({R.id.tv_submit,R.id.et_arrival_time})
    void onClickEvent(View v) {
        // Both ids are the only ones wired to this handler by the binding class, so no default
        // branch is needed.
        switch (v.getId()) {
            case R.id.et_arrival_time:
                showCalendarPicker();
                break;
            case R.id.tv_submit:
                checkParams();
                break;
        }
    }

    /**
     * Validates in a fixed order and returns at the first failure, so the user sees one message at
     * a time; the remark field is the only input never checked.
     */
    private void checkParams() {
        //验证状态
        int authStatus = SPUtil.getInt(mContext, "auth_Status", AuthStatu.AUTH3.getStatus());
        // A missing "auth_Status" preference defaults to AUTH3, so an unsaved status is treated
        // like a non-AUTH1 state and opens the presenter's authorization dialog instead of
        // submitting.
        if (authStatus != AuthStatu.AUTH1.getStatus()) {
            mPresenter.authDialog(AuthStatu.valueof(authStatus).getStatusDesc(), authStatus);
            return;
        }
        if (TextUtils.isEmpty(etCompany.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入您的称呼");
            return;
        }
        if (TextUtils.isEmpty(etProductName.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入产品名称");
            return;
        }
        if (TextUtils.isEmpty(etBrand.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入品牌");
            return;
        }
        if (TextUtils.isEmpty(etSpec.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入产品规格");
            return;
        }
        if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入数量");
            return;
        }
        if (TextUtils.isEmpty(etArrivalTime.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入到货时间");
            return;
        }
        if (TextUtils.isEmpty(etArrivalAddr.getText().toString().trim())) {
            ToastUtil.show(getActivity(), "请输入到货地点");
            return;
        }
        // The phone format is checked only after every required field is non-empty, so an empty
        // phone shows the "enter phone" toast rather than the format toast.
        if(!IsNumUtil.isMobile(etPhone.getText().toString().trim())){
            ToastUtil.show(getActivity(), "您输入的手机号格式不正确");
            return;
        }

        // The argument order puts spec before brand, unlike the check order above; keep that order
        // when changing the presenter signature.
        mPresenter.submitDaicaiInfo(etCompany.getText().toString().trim(),
                etPhone.getText().toString().trim(),
                etName.getText().toString().trim(),
                etProductName.getText().toString().trim(),
                etSpec.getText().toString().trim(),
                etBrand.getText().toString().trim(),
                etNum.getText().toString().trim(),
                etArrivalTime.getText().toString().trim(),
                etArrivalAddr.getText().toString().trim(),
                etRemark.getText().toString().trim());
    }

    //时间选择器
    private void showCalendarPicker() {
        // All three calendars start at the current moment: one is the preselected value, one the
        // lower bound and one the upper bound.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The range starts at the current date and ends one year later.
        endDate.add(Calendar.YEAR, 1);
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats the chosen day as a four-digit year, two-digit month and two-digit day
                // joined by hyphens; time of day is dropped since only year, month and day wheels
                // are shown.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                etArrivalTime.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择到货时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#328BCB"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#328BCB"))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    @Override
    public void result(Object data, int action) {
        // Only the submit action is handled; any other action code leaves the form unchanged.
        if(action==FruitSubMallP.SUBMIT_DAICAI_INFO){
            ToastUtil.show(getActivity(),"代采成功");
            // The company field is cleared too and is not refilled from preferences here, so it
            // stays blank after a successful submit.
            etCompany.setText("");
            etPhone.setText("");
            etName.setText("");
            etProductName.setText("");
            etBrand.setText("");
            etSpec.setText("");
            etNum.setText("");
            etArrivalTime.setText("");
            etArrivalAddr.setText("");
            etRemark.setText("");
        }
    }

}
