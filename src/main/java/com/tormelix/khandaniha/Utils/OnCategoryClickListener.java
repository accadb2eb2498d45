package com.tormelix.khandaniha.Utils;

public interface OnCategoryClickListener {

    /**
     * hasChild carries the child flag as text. The caller treats "1" as having children.
     */
    void onCategoryClick(String hasChild, String id, String title);
}
