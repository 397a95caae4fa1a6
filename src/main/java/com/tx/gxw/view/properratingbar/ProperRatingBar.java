/*
 * A row of five star TextViews built in the constructor. Tapping star n sets the rating to n,
 * recolours the row and notifies the listener. refresh colours the first mRating stars orange and
 * the rest grey. The rating starts at 5 and changes only through taps.
 */
package com.tx.gxw.view.properratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星级评分：一排可点击的星，点第几颗就是几分
 */
public class ProperRatingBar extends LinearLayout {

    private static final int TOTAL = 5;
    private static final int COLOR_ON = Color.parseColor("#FF9900");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    private int mRating = TOTAL;//默认满分
    private RatingListener mListener;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TOTAL; i++) {
            // Each star captures its own 1-based value; the third star sets 3.
            final int rating = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Padding is in raw pixels.
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRating = rating;
                    refresh();
                    // The listener receives the bar and reads the new value with getRating.
                    mListener.onRatePicked(ProperRatingBar.this);
                }
            });
            addView(star);
        }
        refresh();
    }

    private void refresh() {
        // With rating 3, stars 0–2 turn orange and stars 3–4 turn grey.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < mRating ? COLOR_ON : COLOR_OFF);
        }
    }

    public int getRating() {
        return mRating;
    }

    public void setListener(RatingListener listener) {
        mListener = listener;
    }
}
