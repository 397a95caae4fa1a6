/*
 * A LinearLayoutManager that only adds a one-argument constructor; it measures and lays out
 * exactly as its superclass does.
 */
package com.tx.gxw.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 用于ScrollView或对话框中的RecyclerView：LinearLayoutManager默认自动测量，
 * 高度不受限的RecyclerView会布局全部子项，其高度即为全部子项之和
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
