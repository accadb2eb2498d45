/*
 * Connects a SubCategoryFragment to its inflated layout. The constructor finds each required view
 * by id in source and assigns it to the fragment's matching field, then attaches a listener to
 * fab_insertCategory that calls onFabClick. unbind reverses this once, clearing the fields and the
 * listener.
 */
package com.tormelix.khandaniha.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormelix.khandaniha.R;

public class SubCategoryFragment_ViewBinding implements Unbinder {
    private SubCategoryFragment target;

    private View fabView;

    public SubCategoryFragment_ViewBinding(SubCategoryFragment target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws, and the description string names the field in
        // the error.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.menuImg = Utils.findRequiredViewAsType(source, R.id.menuImg, "field 'menuImg'", ImageView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        fabView = Utils.findRequiredView(source, R.id.fab_insertCategory, "method 'onFabClick'");
        // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards to
        // target.
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFabClick();
            }
        });
    }

    @Override
    public void unbind() {
        SubCategoryFragment target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.title = null;
        target.back = null;
        target.menuImg = null;
        target.searchEditText = null;

        // The anonymous listener captures target, so removing it releases the fragment from the
        // view.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
