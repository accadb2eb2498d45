package com.tormelix.khandaniha.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tormelix.khandaniha.Models.BookModel;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.onBooksListClickListener;

import java.util.List;

/**
 * Books in a grid, each its picture and title; a tap reports the book's id and title.
 */
public class BooksListAdapter extends RecyclerView.Adapter<BooksListAdapter.ViewHolder> {

    Context context;
    List<BookModel> books;
    onBooksListClickListener listener;

    public BooksListAdapter(Context context, List<BookModel> books, onBooksListClickListener listener) {
        this.context = context;
        this.books = books;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookModel book = books.get(position);
        holder.bind(context, book.getPicURL(), book.getTitle(),
                view -> listener.onBookListClick(book.getBookID(), book.getTitle()));
    }

    @Override
    public int getItemCount() {
        // The fragments hand on the server's body as it came, which is null for an error answer.
        return books == null ? 0 : books.size();
    }

    /**
     * A picture and a title; the category and book adapters all show their items with it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView title;

        /**
         * Every layout given to this holder must contain itemImg and itemTitle. If either is
         * missing, findViewById returns null and bind fails on it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.itemImg);
            title = itemView.findViewById(R.id.itemTitle);
        }

        /**
         * The click listener is set on every bind. It replaces the one left by the item the row
         * showed before recycling.
         */
        void bind(Context context, String picURL, String text, View.OnClickListener onClick) {
            title.setText(text);
            // Picasso cancels an earlier request into the same ImageView, so a recycled row does
            // not receive the previous item's picture.
            Picasso.with(context).load(picURL).into(picture);
            itemView.setOnClickListener(onClick);
        }
    }
}
