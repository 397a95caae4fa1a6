/*
 * Company profile response split into the current user, the company record and a review remark,
 * each exposed only through getters. Status codes are plain ints, with their meanings noted
 * inline. The employee type is nested here but is not a field of this class.
 */
package com.tx.gxw.bean;

/**
 * 公司信息：当前用户、公司资料、审核备注；员工列表单独解析为 EmpInfosBean
 */
public class CompanyInfo {
    private UserInfoBean userInfo;
    private CompanyInfoBean companyInfo;
    /**
     * Free-text review remark kept beside the status codes.
     */
    private String remark;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * User block: avatar URL, position, employee number, name and real-name status.
     */
    public static class UserInfoBean {
        private String headUrl;
        private String position;
        private String empNo;
        private String name;
        //实名认证状态 0审核中 1通过 2不通过
        private int isAuth;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getPosition() {
            return position;
        }

        public String getEmpNo() {
            return empNo;
        }

        public String getName() {
            return name;
        }

        public int getIsAuth() {
            return isAuth;
        }
    }

    /**
     * Company record with registration details and review status.
     */
    public static class CompanyInfoBean {
        private String compName;
        private String compCode;
        private String moblie;
        private String legalPerson;
        private String idCardNo;
        //公司审核状态 0审核中 1通过 2不通过
        private int isAuditing;

        public String getCompName() {
            return compName;
        }

        public String getCompCode() {
            return compCode;
        }

        public String getMoblie() {
            return moblie;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public int getIsAuditing() {
            return isAuditing;
        }
    }

    /**
     * One employee entry with both an id and an employee number, plus phone, position and account.
     */
    public static class EmpInfosBean {
        private String empId;
        private String empNo;
        private String name;
        private String phone;
        private String position;
        private String account;

        public String getEmpId() {
            return empId;
        }

        public String getEmpNo() {
            return empNo;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPosition() {
            return position;
        }

        public String getAccount() {
            return account;
        }
    }
}
