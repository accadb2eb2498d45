package com.tormelix.khandaniha.Adapters;

import android.content.Context;

import com.tormelix.khandaniha.Models.BookModel;
import com.tormelix.khandaniha.Utils.onBooksListClickListener;

import java.util.List;

/**
 * The user's favourite books, shown like any book list.
 */
public class FavoritesAdapter extends BooksListAdapter {

    /**
     * Adds nothing to BooksListAdapter. A null list therefore also shows as empty here.
     */
    public FavoritesAdapter(Context context, List<BookModel> books, onBooksListClickListener listener) {
        super(context, books, listener);
    }
}
