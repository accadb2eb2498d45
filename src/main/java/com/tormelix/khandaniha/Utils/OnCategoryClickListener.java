package com.tormelix.khandaniha.Utils;

public interface OnCategoryClickListener {

    /**
     * isLast carries the child flag as text. The caller treats "1" as having children.
     */
    void onCategoryClick(String isLast, String id, String title);
}
