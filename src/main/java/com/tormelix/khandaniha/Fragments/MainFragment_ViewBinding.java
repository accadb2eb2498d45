/*
 * Assigns MainFragment's list, back, pageTitle, menuImg and searchEditText fields from the root
 * view by id, and sends menu icon taps to onMenuClick through a debouncing listener. unbind clears
 * the same fields and the click listener.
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

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Kept so that unbind can detach the listener set on the menu icon.
   */
  private View menuImgView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    // Looked up once as a plain View because it backs both the menuImg field and the onMenuClick
    // binding.
    view = Utils.findRequiredView(source, R.id.menuImg, "field 'menuImg' and method 'onMenuClick'");
    target.menuImg = Utils.castView(view, R.id.menuImg, "field 'menuImg'", ImageView.class);
    menuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick();
      }
    });
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.back = null;
    target.pageTitle = null;
    target.menuImg = null;
    target.searchEditText = null;

    menuImgView.setOnClickListener(null);
    menuImgView = null;
  }
}
