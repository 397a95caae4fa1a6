/*
 * Login result wrapping a user block with token, user name, role type, real-name status and
 * company name.
 */
package com.tx.gxw.bean;

/**
 * 登录结果
 */
public class User {
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean {
        private String token;
        private String userName;
        /**
         * Role type as an int, with no meanings defined in this type.
         */
        private int roleType;
        //实名认证状态 1通过
        private int authStatus;
        private String companyName;

        public String getToken() {
            return token;
        }

        public String getUserName() {
            return userName;
        }

        public int getRoleType() {
            return roleType;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
