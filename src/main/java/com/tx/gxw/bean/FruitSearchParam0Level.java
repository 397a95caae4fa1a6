/*
 * Expandable first-level row holding an attribute name; item type 0 lets multi-type adapters tell
 * it from value rows.
 */
package com.tx.gxw.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 筛选条件一级（属性名），展开后为其可选值
 */
public class FruitSearchParam0Level extends AbstractExpandableItem<FruitSearchParam1Level> implements MultiItemEntity {
    public String attrName;

    @Override
    public int getItemType() {
        return 0;
    }
}
