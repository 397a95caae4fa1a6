/*
 * Manages a company's staff: it loads a paged employee list, adds employees by requesting
 * invitation codes, shows add history, edits and deletes employees, and fetches company info. Each
 * action sends a request tagged with an id constant, and onSuccess routes the reply by id to a
 * handler that parses the JSON and either hands it to the view through result or shows it in a
 * bottom dialog. Add, edit and delete are refused locally for three role values read from
 * preferences, and a missing role counts as the check role. Edit and delete send the current
 * filter and page, and their replies are treated as a refreshed employee list.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tx.gxw.R;
import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.CompanyInfo;
import com.tx.gxw.bean.InviteCode;
import com.tx.gxw.bean.ManageHistory;
import com.tx.gxw.enums.RbEmpl;
import com.tx.gxw.enums.UserEnum;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.ui.adapter.InvCodeAdapter;
import com.tx.gxw.ui.adapter.MangeHistoryAdapter;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.view.FullyLinearLayoutManager;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompInfoP extends BasePresenter implements HttpModel.OnHttpListListener, View.OnClickListener {
    public static final int GET_EMPL_LIST = 50;
    public static final int ADD_EMPL = 51;
    public static final int GET_HISTORY = 52;
    /**
     * The add dialog's view and inputs are inflated once and kept here, so add() and the later
     * submit click share them.
     */
    private EditText etAddNum;
    private RadioGroup rgAddEmpl;
    private View addView;

    public static final int UPDATE_EMPL = 53;
    public static final int DEL_EMPL = 54;

    public static final int GET_COMP_INFO = 55;

    public CompInfoP(Context context) {
        super(context);
        setHttpModel();
    }

    @Override
    public void onSuccess(int id, Object result) {
        // Every reply closes the wait dialog first.
        dismissDialog();
        switch (id) {
            case GET_EMPL_LIST:
                setEmplList((String) result);
                break;

            case UPDATE_EMPL:
            case DEL_EMPL:
                // Edit and delete also close the open dialog, then reuse the list handler because
                // their replies carry the employee list.
                dissDialog();
                setEmplList((String) result);
                break;

            case ADD_EMPL:
                setAddEmpl((String) result);
                break;

            case GET_HISTORY:
                setHistory((String) result);
                break;

            case GET_COMP_INFO:
                mViewRef.get().result(result, GET_COMP_INFO);
                break;
        }
    }


    @Override
    public void onFailure(int id, String error) {
        dismissDialog();
        ToastUtil.show(mContext, error);
        if (id == GET_EMPL_LIST) {
            // A failed list load still sends the view a GET_EMPL_LIST result, built from an empty
            // string.
            setEmplList("");
        }
    }

    @Override
    public void onClick(View v) {
        // The token is read for every click, though only the add button uses it.
        String tokenPin = SPUtil.getString(mContext, "token_and_userpin", "");
        switch (v.getId()) {
            // tv_add is the submit button of the add dialog; tv_close belongs to the invite-code
            // and history dialogs.
            case R.id.tv_add:
                add(tokenPin);
                break;

            case R.id.tv_close:
                dissDialog();
                break;
        }
    }

    /**
     * 获取公司信息
     */
    public void getCompanyInfo() {
        String tokenPin = SPUtil.getString(mContext, "token_and_userpin", "");
        if (TextUtils.isEmpty(tokenPin)) {
            return;
        }
        String url = GUrl.GET_COMP_INFO + tokenPin;
        // Unlike the other requests here, no wait dialog is shown for company info.
        mHttpModel.get(GET_COMP_INFO, url, new HashMap<String, String>(), this);
    }

    /**
     * 获取员工列表
     */
    public void getEmplList(int permissions, int pageNumber, int pageSize) {
        String tokenPin = SPUtil.getString(mContext, "token_and_userpin", "");
        if (TextUtils.isEmpty(tokenPin)) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        // The permissions argument becomes the empType filter; numbers are sent as text, so page 2
        // becomes "2".
        maps.put("empType", permissions + "");
        maps.put("pageNo", pageNumber + "");
        maps.put("pageSize", pageSize + "");
        String url = GUrl.GET_EMPL_LIST + tokenPin;
        mHttpModel.get(GET_EMPL_LIST, url, maps, this);
    }

    /**
     * 设置员工列表
     */
    private void setEmplList(String result) {
        List<CompanyInfo.EmpInfosBean> data = JsonUtil.fromJson(result,
                new TypeToken<List<CompanyInfo.EmpInfosBean>>() {
                });
        mViewRef.get().result(data, GET_EMPL_LIST);
    }

    /**
     * 添加员工
     */
    public void add() {
        // With no stored role the default is CHECK, which is in the refused set, so the add is
        // blocked.
        int roleId = SPUtil.getInt(mContext, "user_role_type", UserEnum.CHECK.getStatus());
        if (roleId == UserEnum.FINANCIALSTAFF.getStatus() || roleId == UserEnum.BUSINESS.getStatus() || roleId == UserEnum.CHECK.getStatus()) {
            ToastUtil.show(mContext, "您没有增加员工权限");
            return;
        }

        // The first call inflates the dialog; later calls reuse it, clearing only the number
        // field, so the radio choice carries over.
        if (addView == null) {
            addView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_empl, null);
            rgAddEmpl = $(addView, R.id.rg_add_empl);
            etAddNum = $(addView, R.id.et_add_num);
        }
        etAddNum.setText("");

        // The submit listener is bound again on every call.
        $(addView, R.id.tv_add).setOnClickListener(this);

        bottomDialog(addView);
    }

    /**
     * 提交添加员工
     */
    private void add(String tokenPin) {
        String num = etAddNum.getText().toString();
        // An empty number moves focus to the field and sends nothing.
        if (TextUtils.isEmpty(num)) {
            setVerifyResult(etAddNum);
            return;
        }

        showWaitDialog();
        Map<String, String> maps = new HashMap<>();
        // The checked radio button's view id is mapped through RbEmpl to the role id sent to the
        // server.
        maps.put("roleId", "" + RbEmpl.valueof(rgAddEmpl.getCheckedRadioButtonId()).getEmplType());
        maps.put("number", num);
        // The add request goes to the invite-code endpoint, and its reply holds the generated
        // codes.
        String url = GUrl.GET_INV_CODE + tokenPin;
        mHttpModel.post(ADD_EMPL, url, maps, this);
    }

    /**
     * 设置添加员工成功
     */
    private void setAddEmpl(String result) {
        // The add dialog is closed before the result dialog opens.
        dissDialog();
        InviteCode data = JsonUtil.toBean(result, InviteCode.class);
        // A reply that does not parse into a bean shows no dialog.
        if (data == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_empl_result, null);
        RecyclerView rvInvCode = $(view, R.id.ry_inv_code);
        rvInvCode.setLayoutManager(new FullyLinearLayoutManager(mContext));
        // Each generated invitation code becomes a row in the result list.
        rvInvCode.setAdapter(new InvCodeAdapter(mContext, data.getInviteCodeInfo()));
        $(view, R.id.tv_close).setOnClickListener(this);
        bottomDialog(view);
    }

    /**
     * 添加员工历史
     */
    public void history() {
        showWaitDialog();
        // No token check here; an empty token is still appended and sent.
        String tokenPin = SPUtil.getString(mContext, "token_and_userpin", "");
        String url = GUrl.MANAGE_HISTORY + tokenPin;
        mHttpModel.get(GET_HISTORY, url, new HashMap<String, String>(), this);
    }

    public void setHistory(String result) {
        List<ManageHistory> data = null;
        // Parse failures are swallowed, leaving data null so the raw reply text is shown in the
        // empty-history label instead; a plain message string from the server appears as it is.
        try {
            data = JsonUtil.fromJson(result,
                    new TypeToken<List<ManageHistory>>() {
                    });
        } catch (Exception e) {

        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_history, null);
        if (data != null) {
            RecyclerView rvHistory = $(view, R.id.ry_history);
            rvHistory.setLayoutManager(new FullyLinearLayoutManager(mContext));
            rvHistory.setAdapter(new MangeHistoryAdapter(mContext, data));
        } else {
            TextView tvHistory = $(view, R.id.tv_null_history);
            tvHistory.setVisibility(View.VISIBLE);
            tvHistory.setText(result);
        }

        $(view, R.id.tv_close).setOnClickListener(this);

        bottomDialog(view);
    }

    /**
     * 更新员工信息
     */
    public void update(final CompanyInfo.EmpInfosBean empInfosBean,
                       final int permissions, final int pageNumber, final int pageSize) {
        int roleId = SPUtil.getInt(mContext, "user_role_type", UserEnum.CHECK.getStatus());
        if (roleId == UserEnum.FINANCIALSTAFF.getStatus() || roleId == UserEnum.BUSINESS.getStatus() || roleId == UserEnum.CHECK.getStatus()) {
            ToastUtil.show(mContext, "您没有修改员工权限");
            return;
        }

        // A new dialog is inflated on every call, prefilled with the employee's current name and
        // phone.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_empl, null);
        final EditText etName = $(view, R.id.et_name);
        etName.setText(empInfosBean.getName());

        final EditText etPhone = $(view, R.id.et_phone);
        etPhone.setText(empInfosBean.getPhone());

        final TextView tvMsg = $(view, R.id.tv_msg);

        $(view, R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                // Name is checked before phone, and each empty field gets focus plus a message in
                // tvMsg.
                if (TextUtils.isEmpty(name)) {
                    setVerifyResult(etName);
                    tvMsg.setText("请输入姓名");
                    return;
                }

                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    setVerifyResult(etPhone);
                    tvMsg.setText("请输入手机号");
                    return;
                }

                boolean sameName = TextUtils.equals(name, empInfosBean.getName());
                boolean samePhone = TextUtils.equals(phone, empInfosBean.getPhone());
                // If neither field changed, no request is sent and the dialog stays open.
                if (sameName && samePhone) {
                    return;
                }

                // The filter and page values are passed through so the reply refreshes the same
                // page of the list.
                update(empInfosBean.getEmpId(), name, phone, permissions, pageNumber, pageSize);
            }
        });
        bottomDialog(view);
    }

    /**
     * 修改员工信息
     */
    private void update(String empId, String name, String phone,
                        int permissions, int pageNumber, int pageSize) {
        showWaitDialog();
        Map<String, String> map = new HashMap<>();
        map.put("empId", empId);
        map.put("name", name);
        map.put("phoneNo", phone);
        // empType, pageNo and pageSize let the server return the list page the user is looking at.
        map.put("empType", permissions + "");
        map.put("pageNo", pageNumber + "");
        map.put("pageSize", pageSize + "");
        String tokenPin = SPUtil.getString(mContext, "token_and_userpin", "");
        String url = GUrl.EDIT_EMPL + tokenPin;
        mHttpModel.post(UPDATE_EMPL, url, map, this);
    }


    /**
     * 删除员工
     */
    public void del(final CompanyInfo.EmpInfosBean empInfosBean,
                    final int permissions, final int pageNumber, final int pageSize) {
        int roleId = SPUtil.getInt(mContext, "user_role_type", UserEnum.CHECK.getStatus());
        if (roleId == UserEnum.FINANCIALSTAFF.getStatus() || roleId == UserEnum.BUSINESS.getStatus() || roleId == UserEnum.CHECK.getStatus()) {
            ToastUtil.show(mContext, "您没有删除员工权限");
            return;
        }

        // Deletion asks for confirmation first; the cancel button does nothing beyond closing the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定要删除此员工？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button sends the delete, with the page values captured when del
                // was called.
                del(empInfosBean.getEmpId(), permissions, pageNumber, pageSize);
            }
        });
        builder.create().show();
    }

    /**
     * 删除员工
     */
    private void del(String empId, int permissions, int pageNo, int pageSize) {
        showWaitDialog();
        Map<String, String> map = new HashMap<>();
        // Same page parameters as the update, so the reply is the refreshed list page.
        map.put("empId", empId);
        map.put("empType", permissions + "");
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        String tokenPin = SPUtil.getString(mContext, "token_and_userpin", "");
        String url = GUrl.DEL_EMPL + tokenPin;
        mHttpModel.post(DEL_EMPL, url, map, this);
    }

    /**
     * 获取焦点
     */
    private void setVerifyResult(EditText editText) {
        // Makes the field focusable by touch and requests focus, so the user lands on the input
        // that failed the check.
        editText.setFocusable(true);//设置输入框可聚集
        editText.setFocusableInTouchMode(true);//设置触摸聚焦
        editText.requestFocus();//请求焦点
    }
}
