/*
 * Built once per attribute with the picked value names; it has no getters or setters, so fields
 * stay as constructed.
 */
package com.tx.gxw.bean;

import java.util.List;

/**
 * 已选的筛选条件：属性名及选中的值名，作为查询体的 qp 提交
 */
public class ConditionSelectParams {
    private String attrName;
    private List<String> valueNames;

    public ConditionSelectParams(String attrName, List<String> valueNames) {
        this.attrName = attrName;
        this.valueNames = valueNames;
    }
}
