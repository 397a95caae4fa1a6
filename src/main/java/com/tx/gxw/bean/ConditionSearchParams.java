/*
 * One filter attribute with its selectable values. Each value also has a checked flag that the
 * client changes through setChecked, the only setter in this file.
 */
package com.tx.gxw.bean;

import java.util.List;

/**
 * 商城筛选属性及其可选值
 */
public class ConditionSearchParams {
    private String attrName;
    private List<ValDataBean> valData;

    public String getAttrName() {
        return attrName;
    }

    public List<ValDataBean> getValData() {
        return valData;
    }

    public static class ValDataBean {
        private String valueName;
        //是否选中，仅客户端使用
        private boolean checked;

        public String getValueName() {
            return valueName;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Lets the filter UI mark a value as picked.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
