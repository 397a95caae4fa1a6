/*
 * Builds a bottom-anchored option menu entirely in code. builder() creates a grey root layout, an
 * empty item container, a fixed cancel row below it, the Dialog and its window settings.
 * addSheetItem then appends rows to the container, and show() displays the dialog. setCancelable,
 * setCanceledOnTouchOutside, addSheetItem and show all use mDialog or mContentLayout, which only
 * builder() creates, so builder() has to run first.
 */
package com.tx.gxw.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项菜单，最下面是“取消”
 * new ActionSheetDialog(context).builder().addSheetItem(...).show()
 */
public class ActionSheetDialog {

    private Context mContext;
    private Dialog mDialog;
    /**
     * Holds the added items. The cancel row is added to the root after this container, so items
     * added later still appear above cancel.
     */
    private LinearLayout mContentLayout;

    public ActionSheetDialog(Context context) {
        this.mContext = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));

        mContentLayout = new LinearLayout(mContext);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mContentLayout);

        // 取消
        TextView tvCancel = createItem("取消", 0, Color.parseColor("#333333"));
        // The cast holds because createItem always sets LinearLayout.LayoutParams on the view it
        // returns.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
        // This gap lets the root's grey background show between the last item and the cancel row.
        lp.topMargin = dp(8);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        root.addView(tvCancel);

        mDialog = new Dialog(mContext);
        // The window feature has to be requested before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // A transparent window background means only the views' own white and grey colours show
        // around the sheet.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // The window spans the full width and is only as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param iconRes 文字左边的图标，0为无
     */
    public ActionSheetDialog addSheetItem(String strItem, int iconRes, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        // The item's index is the count of rows already added, read before addView. The first item
        // gets 0 and the third gets 2, and the click callback reports this number.
        final int which = mContentLayout.getChildCount();
        TextView item = createItem(strItem, iconRes, color.getColor());
        // A 1-pixel top margin (raw pixels, not dp) lets the grey root show through as a divider
        // line; the first item gets no margin.
        if (which > 0) {
            ((LinearLayout.LayoutParams) item.getLayoutParams()).topMargin = 1;//分割线
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog.
                mDialog.dismiss();
                listener.onClick(which);
            }
        });
        mContentLayout.addView(item);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    private TextView createItem(String text, int iconRes, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        // An iconRes of 0 sets no left drawable.
        tv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return tv;
    }

    private int dp(int dp) {
        // Converts dp to px, rounding to the nearest pixel. For example, 50 dp at density 2.625
        // gives 131.25 + 0.5, which truncates to 131.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public enum SheetItemColor {
        DEFAULT("#037BFF");

        private String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public int getColor() {
            // The colour string is parsed on every call; DEFAULT gives the blue item text.
            return Color.parseColor(color);
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
