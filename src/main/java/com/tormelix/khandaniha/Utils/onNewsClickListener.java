package com.tormelix.khandaniha.Utils;

public interface onNewsClickListener {

    /**
     * Reports the chosen news item's id and content type.
     */
    void onNewsClick(String id, String type);
}
