/*
 * Lists a category's children in sub_category_item rows. Binding and click reporting are the same
 * as in BooksCategoryAdapter; only the layout differs.
 */
package com.tormelix.khandaniha.Adapters;

import android.content.Context;

import com.tormelix.khandaniha.Models.Category;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.OnCategoryClickListener;

import java.util.List;

/**
 * A category's children, one row each.
 */
public class SubCategoryAdapter extends BooksCategoryAdapter {

    public SubCategoryAdapter(Context context, List<Category> categories, OnCategoryClickListener listener) {
        super(context, categories, listener, R.layout.sub_category_item);
    }
}
