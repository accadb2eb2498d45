/*
 * Connects NewsFragment's @BindView fields and its @OnClick method to the layout through
 * ButterKnife. The constructor finds each view by id and sets a debounced click listener on
 * menuImg that calls onMenuClick. The menu view is kept in menuView so that unbind can remove that
 * listener after clearing the fields.
 */
package com.tormelix.khandaniha.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormelix.khandaniha.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View menuView;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // The menu view is looked up untyped first because it serves both as the field value and as
    // the click source. castView then checks its class for the field.
    view = Utils.findRequiredView(source, R.id.menuImg, "field 'menuImg' and method 'onMenuClick'");
    target.menuImg = Utils.castView(view, R.id.menuImg, "field 'menuImg'", ImageView.class);
    menuView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so onMenuClick is not fired several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Calling unbind twice throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuImg = null;
    target.pageTitle = null;
    target.back = null;
    target.list = null;
    target.webView = null;

    // Removing the listener stops the view from holding a click path into the fragment after
    // unbinding.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
