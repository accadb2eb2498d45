/*
 * Callback that hands over a chosen book's id and name as strings.
 */
package com.tormelix.khandaniha.Utils;

public interface onBooksListClickListener {
    void onBookListClick(String bookId, String bookName);
}
