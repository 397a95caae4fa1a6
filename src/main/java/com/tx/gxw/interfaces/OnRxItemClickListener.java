/*
 * Callback reporting which list item view was clicked and its position.
 */
package com.tx.gxw.interfaces;

import android.view.View;

public interface OnRxItemClickListener {
    void OnItemClick(View itemView, int position);
}
