/*
 * Connects a RecommendAdapter.ItemHolder to its row: the constructor looks up the image and three
 * text views into the holder's fields and sends clicks on ll_recommend to OnClick through a
 * debouncing listener, keeping that view so unbind can detach it.
 */
package com.tx.gxw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class RecommendAdapter$ItemHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.ItemHolder target;

  private View view2131230921;

  @UiThread
  public RecommendAdapter$ItemHolder_ViewBinding(final RecommendAdapter.ItemHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from the layout,
    // so a layout change fails as soon as the holder binds.
    target.ivItemTop = Utils.findRequiredViewAsType(source, R.id.iv_item_top, "field 'ivItemTop'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'tvItemPrice'", TextView.class);
    target.tvItemGram = Utils.findRequiredViewAsType(source, R.id.tv_item_gram, "field 'tvItemGram'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recommend, "method 'OnClick'");
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw; the holder's view fields and the click
    // listener are then released.
    RecommendAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemTop = null;
    target.tvItemName = null;
    target.tvItemPrice = null;
    target.tvItemGram = null;

    view2131230921.setOnClickListener(null);
    view2131230921 = null;
  }
}
