/*
 * Binds Category items to views inflated from a chosen layout, reusing BooksListAdapter.ViewHolder
 * for picture and title. The public constructor uses the grid cell; SubCategoryAdapter passes its
 * own row layout through the package-private one. Each click hands the category's HasChild,
 * GroupID and title to the listener, which decides what to open.
 */
package com.tormelix.khandaniha.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tormelix.khandaniha.Models.Category;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.OnCategoryClickListener;

import java.util.List;

/**
 * Categories in a grid, each its picture and title; a tap reports HasChild, GroupID and title.
 */
public class BooksCategoryAdapter extends RecyclerView.Adapter<BooksListAdapter.ViewHolder> {

    Context context;
    List<Category> categories;
    OnCategoryClickListener listener;
    int itemLayout;

    public BooksCategoryAdapter(Context context, List<Category> categories, OnCategoryClickListener listener) {
        this(context, categories, listener, R.layout.grid_item);
    }

    /**
     * Package-private so only this package picks the layout; that layout must contain itemImg and
     * itemTitle for the shared holder.
     */
    BooksCategoryAdapter(Context context, List<Category> categories, OnCategoryClickListener listener, int itemLayout) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
        this.itemLayout = itemLayout;
    }

    @Override
    public BooksListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BooksListAdapter.ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(BooksListAdapter.ViewHolder holder, int position) {
        Category category = categories.get(position);
        // The lambda captures this bind's category, so a recycled row reports the category it was
        // last bound to.
        holder.bind(context, category.getImgUrl(), category.getTitle(),
                view -> listener.onCategoryClick(category.getHasChild(), category.getGroupID(), category.getTitle()));
    }

    @Override
    public int getItemCount() {
        // A null list, as handed on from an error answer, shows an empty grid instead of throwing.
        return categories == null ? 0 : categories.size();
    }
}
