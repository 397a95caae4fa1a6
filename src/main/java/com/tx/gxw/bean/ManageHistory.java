/*
 * Invite entry plus validity time and usage state, both kept as strings.
 */
package com.tx.gxw.bean;

/**
 * 邀请码管理历史：邀请码加有效期和使用状态
 */
public class ManageHistory extends InviteCode.InviteCodeInfoBean {
    private String validTime;
    private String useSta;

    public String getValidTime() {
        return validTime;
    }

    public String getUseSta() {
        return useSta;
    }
}
