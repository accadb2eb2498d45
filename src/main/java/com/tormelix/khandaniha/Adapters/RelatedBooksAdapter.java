/*
 * Shows one book's BookModel.related entries in grid_item cells through the shared holder, reading
 * an array rather than a list. Each click passes that entry's book id and title to the listener,
 * just as the book lists do.
 */
package com.tormelix.khandaniha.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tormelix.khandaniha.Models.BookModel;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.onBooksListClickListener;

/**
 * The books related to the one shown; a tap reports the related book's id and title.
 */
public class RelatedBooksAdapter extends RecyclerView.Adapter<BooksListAdapter.ViewHolder> {

    Context context;
    BookModel.related[] relatedBooks;
    onBooksListClickListener listener;

    public RelatedBooksAdapter(Context context, BookModel.related[] relatedBooks, onBooksListClickListener listener) {
        this.context = context;
        this.relatedBooks = relatedBooks;
        this.listener = listener;
    }

    @Override
    public BooksListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same cell as the book grid, so related books look like any book list.
        return new BooksListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BooksListAdapter.ViewHolder holder, int position) {
        // Each entry carries its own picture, title and id, so the cell is filled without another
        // request.
        BookModel.related book = relatedBooks[position];
        holder.bind(context, book.getPicURL(), book.getTitle(),
                view -> listener.onBookListClick(book.getBookID(), book.getTitle()));
    }

    @Override
    public int getItemCount() {
        // A book without a RelatedBook key has none.
        return relatedBooks == null ? 0 : relatedBooks.length;
    }
}
