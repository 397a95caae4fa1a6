/*
 * Second-level row holding a whole value list as one item, reported as item type 1.
 */
package com.tx.gxw.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 筛选条件二级：一个属性的全部可选值
 */
public class FruitSearchParam1Level implements MultiItemEntity {
    public List<ConditionSearchParams.ValDataBean> list;

    @Override
    public int getItemType() {
        return 1;
    }
}
