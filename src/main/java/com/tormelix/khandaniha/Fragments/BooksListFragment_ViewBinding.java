/*
 * Fills BooksListFragment's view fields by id from the inflated root and routes taps on the
 * floating button to onFabClick through a debouncing listener. unbind reverses this by clearing
 * each bound field and the click listener.
 */
package com.tormelix.khandaniha.Fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormelix.khandaniha.R;

public class BooksListFragment_ViewBinding implements Unbinder {
  private BooksListFragment target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View fabView;

  public BooksListFragment_ViewBinding(final BooksListFragment target, View source) {
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.menuImg = Utils.findRequiredViewAsType(source, R.id.menuImg, "field 'menuImg'", ImageView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    // Looked up once as a plain View because the same view serves both the fab field and the
    // onFabClick binding, then cast separately.
    view = Utils.findRequiredView(source, R.id.fab_insertBook, "field 'fab' and method 'onFabClick'");
    target.fab = Utils.castView(view, R.id.fab_insertBook, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    BooksListFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.back = null;
    target.list = null;
    target.menuImg = null;
    target.pageTitle = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
