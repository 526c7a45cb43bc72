/*
 * Row click callback giving the tapped view and its adapter position.
 */
package com.fentador.qcdzhapp.law.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
