/*
 * Holds one option's text and whether its row shows as checked; SPListViewAdapter.select keeps at
 * most one row set.
 */
package com.sydanor.pdf.combobox;

public class SPListValueManager {
    private String mListValue;

    private boolean isSelected = false;

    public String getListValue() {
        return mListValue;
    }

    public void setListValue(String text) {
        this.mListValue = text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


}
