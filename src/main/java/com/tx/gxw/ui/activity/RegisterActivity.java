/*
 * Runs the registration screen, where the user picks a boss or employee role, fills account and
 * password fields, and attaches ID and license photos. Clicks, focus loss and submission go to the
 * RegisterP presenter. The presenter answers through result() with a status code that picks the UI
 * update: refresh one of the two photo lists, start the code countdown, or apply the account check
 * outcome. initParams reads bound view fields and builds the adapters that initListener then
 * attaches listeners to. The countdown is the only state kept across calls and is cancelled in
 * onDestroy.
 */
package com.tx.gxw.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.bean.UploadImg;
import com.tx.gxw.interfaces.OnRxItemClickListener;
import com.tx.gxw.ui.adapter.RPAdapter;
import com.tx.gxw.ui.presenter.RegisterP;
import com.tx.gxw.utils.AndroidUtil;
import com.tx.gxw.utils.JListKit;
import com.tx.gxw.utils.TimeCount;

import java.util.List;

public class RegisterActivity extends BaseActivity<RegisterP> {


    /**
     * Adapter for the horizontal ID photo strip; created empty in initListView and refilled
     * whenever result gets status 1.
     */
    private RPAdapter mIdAdapter;

    /**
     * Adapter for the license photo strip; created empty in initListView and refilled whenever
     * result gets status 2.
     */
    private RPAdapter mLicAdapter;

    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Countdown tied to tvCode after a code request succeeds; null until then, which is why
     * onDestroy checks it before cancelling.
     */
    private TimeCount mTimeCount;

    @BindView(R.id.et_account)
    EditText etAccount;

    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;

    @BindView(R.id.et_ok_pwd)
    EditText etOkPwd;

    @BindView(R.id.rb_register_boss)
    RadioButton rbRegisterBoss;

    @BindView(R.id.rb_register_employee)
    RadioButton rbRegisterEmployee;

    @BindView(R.id.rg_register)
    RadioGroup rgRegister;

    @BindView(R.id.v_register)
    View vRegister;

    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;

    @BindView(R.id.et_invite_code)
    EditText etInviteCode;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.tv_e_msg)
    TextView tvEMsg;

    @BindView(R.id.ll_enterprise)
    LinearLayout llEnterprise;

    @BindView(R.id.tv_enterprise)
    TextView tvEnterprise;

    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;

    @BindView(R.id.tv_lic_hint)
    TextView tvLicHint;

    @BindView(R.id.tv_legal_id_hint)
    TextView tvLegalIdHint;

    @BindView(R.id.rv_id)
    RecyclerView rvId;

    @BindView(R.id.rv_lic)
    RecyclerView rvLic;

    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;

    @BindView(R.id.et_name)
    TextView etName;

    /**
     * Presenter callback where status selects the branch and obj is cast to the type that branch
     * expects. The presenter must pass a List<UploadImg> for statuses 1 and 2 and a String for
     * CHECK_NAME_NOT, or the cast fails; unknown statuses are ignored.
     */
    @Override
    public void result(Object obj, int status) {
        switch (status) {
            case 1:
                List<UploadImg> idImgs = (List<UploadImg>) obj;
                // Shows the hint only while no photo is present: an empty list gives VISIBLE, one
                // or more images gives GONE.
                tvLegalIdHint.setVisibility(idImgs.size() == 0 ? View.VISIBLE :View.GONE);
                mIdAdapter.refreshDatas(idImgs);
                break;
            case 2:
                List<UploadImg> licImgs = (List<UploadImg>) obj;
                tvLicHint.setVisibility(licImgs.size() == 0 ? View.VISIBLE :View.GONE);
                mLicAdapter.refreshDatas(licImgs);
                break;
            case RegisterP.GETCOD:
                // Each successful code request builds a fresh countdown on tvCode with 60000 and
                // 1000 as its span and step.
                mTimeCount = new TimeCount(tvCode, 60000L, 1000L);
                mTimeCount.start();
                break;
            case RegisterP.CHECK_NAME:
                // A passing account check hands the presenter an empty string, while a failing one
                // below hands it the message carried in obj.
                mPresenter.setVerifyResult("");
                break;
            case RegisterP.CHECK_NAME_NOT:
                mPresenter.setVerifyResult((String) obj);
                mPresenter.setVerifyResult(etAccount);
                // Hides the soft keyboard tied to etAccount after a failed check.
                AndroidUtil.setInputmethodHide(this, etAccount);
                break;
        }
    }

    @Override
    protected void initParams() {
        // Lists are built before listeners because initListener registers item clicks on the
        // adapters that initListView creates; swapping the order would reach null adapters.
        ivGoBack.setImageResource(R.mipmap.go_close);
        initListView();
        initListener();
    }

    @Override
    protected RegisterP createrPresnter() {
        return new RegisterP(this);
    }

    /**
     * Shared by both show-password checkboxes: the id picks the field, a checked box shows its
     * text plainly and an unchecked one masks it again.
     */
    @OnCheckedChanged({R.id.cb_new_pwd,R.id.cb_ok_pwd})
    public void onCheckedChanged(CompoundButton compoundButton,boolean ischeck){
        if(ischeck && compoundButton.getId() == R.id.cb_new_pwd){
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
        }else if(ischeck && compoundButton.getId() == R.id.cb_ok_pwd){
            etOkPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
        }else if(compoundButton.getId() == R.id.cb_new_pwd){
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
        }else if(compoundButton.getId() == R.id.cb_ok_pwd){
            etOkPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
        }
    }

    /**
     * Code request, back, and both picture pickers are all routed to the presenter by view id,
     * which decides the action.
     */
    @OnClick({R.id.tv_code,R.id.rl_gob_back,R.id.iv_legal_id_picture,R.id.iv_lic_picture})
    public void onGClick(View view){
        mPresenter.onClicke(view.getId());
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit(View view){
        // Both message lines are cleared first so an error from an earlier attempt does not stay
        // on screen.
        tvMsg.setText("");
        tvEMsg.setText("");
        if(rbRegisterBoss.isChecked()){
            mPresenter.submitEnter();
        }else{
            String inviteCode = etInviteCode.getText().toString();
            if(TextUtils.isEmpty(inviteCode)){
                tvMsg.setText("请输入邀请码");
                return;
            }
            mPresenter.submitUser(inviteCode);
        }
    }

    @OnFocusChange(R.id.et_account)
    public void onFocusChange(View view,boolean hasFocus){
        // Runs the account check only when the field loses focus, not on every keystroke; the
        // outcome comes back as CHECK_NAME or CHECK_NAME_NOT in result.
        if(!hasFocus){
            mPresenter.checkAccount(etAccount.getText().toString());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks never reach the presenter; only RESULT_OK results are
        // forwarded.
        if (resultCode != RESULT_OK) {
            return;
        }
        mPresenter.onActivityResult(requestCode,resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The platform handler runs first, then the presenter gets the same arrays to act on the
        // grant outcome.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initListView() {
        // Both photo strips scroll horizontally.
        LinearLayoutManager idLayoutManager = new LinearLayoutManager(this);
        idLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvId.setLayoutManager(idLayoutManager);

        LinearLayoutManager licLayoutManager = new LinearLayoutManager(this);
        licLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLic.setLayoutManager(licLayoutManager);

        // Both strips start with empty lists, so their contents and hints depend on later result
        // callbacks.
        List<UploadImg> idImgs = JListKit.newArrayList();
        mIdAdapter = new RPAdapter(this,idImgs);

        List<UploadImg> licImgs = JListKit.newArrayList();
        mLicAdapter = new RPAdapter(this,licImgs);

        rvId.setAdapter(mIdAdapter);
        rvLic.setAdapter(mLicAdapter);

        // The name row starts hidden, the same state the boss branch of the role listener sets.
        tvNameTitle.setVisibility(View.GONE);
        etName.setVisibility(View.GONE);
    }

    private void initListener() {
        // On each role change, shows enterprise fields for boss or invite code and name for
        // employee, and slides the vRegister marker under the chosen button.
        rgRegister.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //清除任何动画
                vRegister.clearAnimation();
                TranslateAnimation animation ;
                if (rbRegisterBoss.isChecked()) {
                    llEnterprise.setVisibility(View.VISIBLE);
                    tvEnterprise.setVisibility(View.VISIBLE);
                    tvInviteCode.setVisibility(View.GONE);
                    etInviteCode.setVisibility(View.GONE);
                    tvNameTitle.setVisibility(View.GONE);
                    etName.setVisibility(View.GONE);
                    // Slides from the employee button's x to the boss button's x, both read at
                    // change time so they reflect laid-out positions.
                    animation = new TranslateAnimation(
                            rbRegisterEmployee.getX(), rbRegisterBoss.getX(),0,0);
                } else {
                    llEnterprise.setVisibility(View.GONE);
                    tvEnterprise.setVisibility(View.GONE);
                    tvInviteCode.setVisibility(View.VISIBLE);
                    etInviteCode.setVisibility(View.VISIBLE);
                    tvNameTitle.setVisibility(View.VISIBLE);
                    etName.setVisibility(View.VISIBLE);
                    // Slides from offset 0 to the employee button's x; TranslateAnimation offsets
                    // are relative to the view's own layout position.
                    animation = new TranslateAnimation(0, rbRegisterEmployee.getX(),0,0 );
                }
                animation.setDuration(600);
                // Fill-after keeps the marker at its end offset once the 600 ms run ends; without
                // it the view snaps back to its layout position.
                animation.setFillAfter(true);

                vRegister.startAnimation(animation);
            }
        });

        mIdAdapter.setOnItemClickListener(new OnRxItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos) {
               // Tapping an ID photo asks the presenter to delete the photo at that position in
               // the ID list.
               mPresenter.delIdPhoto(pos);
            }
        });

        mLicAdapter.setOnItemClickListener(new OnRxItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos) {
                // Tapping a license photo asks the presenter to delete the photo at that position
                // in the license list.
                mPresenter.delLicPhoto(pos);
            }
        });

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates tvCode after the screen is gone; skipped
        // when no code was ever requested.
        if (mTimeCount != null) mTimeCount.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
