/*
 * Assigns FavoritesFragment's pageTitle, menuImg, back and list fields from the root view by id,
 * and sends menu icon taps to onMenuClick through a debouncing listener. unbind clears those
 * fields and the listener, and throws IllegalStateException if called a second time.
 */
package com.tormelix.khandaniha.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormelix.khandaniha.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  /**
   * Kept so that unbind can remove the click listener it set on the menu icon.
   */
  private View menuImgView;

  public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    // Fetched as a plain View because the same view serves both the menuImg field and the
    // onMenuClick binding.
    view = Utils.findRequiredView(source, R.id.menuImg, "field 'menuImg' and method 'onMenuClick'");
    target.menuImg = Utils.castView(view, R.id.menuImg, "field 'menuImg'", ImageView.class);
    menuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick();
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // target becomes null after the first unbind, which is what this check detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.menuImg = null;
    target.back = null;
    target.list = null;

    menuImgView.setOnClickListener(null);
    menuImgView = null;
  }
}
