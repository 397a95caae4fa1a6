/*
 * Binds IndexFragment2's one ButterKnife field, rvIndexBeefRecommend, from the root view, and
 * nulls it again in unbind.
 */
package com.tx.gxw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class IndexFragment2_ViewBinding implements Unbinder {
  private IndexFragment2 target;

  @UiThread
  public IndexFragment2_ViewBinding(IndexFragment2 target, View source) {
    this.target = target;

    target.rvIndexBeefRecommend = Utils.findRequiredViewAsType(source, R.id.rv_index_beef_recommend, "field 'rvIndexBeefRecommend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment2 target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIndexBeefRecommend = null;
  }
}
