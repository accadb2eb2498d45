package com.tormelix.khandaniha.Utils;

public interface onNewsClickListener {

    /**
     * Reports the chosen news item's id and title.
     */
    void onNewsClick(String id, String title);
}
