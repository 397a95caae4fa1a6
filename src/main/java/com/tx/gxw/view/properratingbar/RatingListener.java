/*
 * A callback handed the ProperRatingBar whose star was tapped; read the value through getRating.
 */
package com.tx.gxw.view.properratingbar;

/**
 * 评分选择回调
 */
public interface RatingListener {

    void onRatePicked(ProperRatingBar ratingBar);
}
