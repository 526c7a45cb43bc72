/*
 * Callbacks LawFragment implements: get methods forward requests to the presenter, and show
 * methods render its results.
 */
package com.fentador.qcdzhapp.law.view;

import com.fentador.qcdzhapp.bean.LawTitles;

public interface LawView {
    void getTitles();

    void showError();

    void getChildList(String code);

    void showTitles(LawTitles lawTitles);

    void showChildList(String str);

    void showToast(String msg);
}
