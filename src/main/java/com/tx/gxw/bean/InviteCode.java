/*
 * Invite code result holding one entry per role, each pairing a role name with its code; the entry
 * type also serves as the base of the history record.
 */
package com.tx.gxw.bean;

import java.util.List;

/**
 * 添加员工后生成的邀请码
 */
public class InviteCode {
    private List<InviteCodeInfoBean> inviteCodeInfo;

    public List<InviteCodeInfoBean> getInviteCodeInfo() {
        return inviteCodeInfo;
    }

    public static class InviteCodeInfoBean {
        private String roleName;
        private String inviteCode;

        public String getRoleName() {
            return roleName;
        }

        public String getInviteCode() {
            return inviteCode;
        }
    }
}
