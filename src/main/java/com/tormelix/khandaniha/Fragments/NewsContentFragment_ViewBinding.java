/*
 * Connects NewsContentFragment's @BindView fields to views in its layout through ButterKnife. The
 * constructor looks up each id in the source view and assigns the typed view to the matching
 * fragment field. unbind clears those fields again, and it may be called only once per binding.
 */
package com.tormelix.khandaniha.Fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormelix.khandaniha.R;

public class NewsContentFragment_ViewBinding implements Unbinder {
  private NewsContentFragment target;

  public NewsContentFragment_ViewBinding(NewsContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view has a different class. A layout change that drops any of these ids therefore
    // breaks binding at once.
    target.newsImg = Utils.findRequiredViewAsType(source, R.id.newsImg, "field 'newsImg'", ImageView.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.headLineTitle, "field 'headline'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mainHeadLineTitle, "field 'title'", TextView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.menuImg = Utils.findRequiredViewAsType(source, R.id.menuImg, "field 'menuImg'", ImageView.class);
    target.newsContent = Utils.findRequiredViewAsType(source, R.id.newsText, "field 'newsContent'", WebView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NewsContentFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind call fails at the check
    // above.
    this.target = null;

    target.newsImg = null;
    target.headline = null;
    target.title = null;
    target.pageTitle = null;
    target.back = null;
    target.menuImg = null;
    target.newsContent = null;
    target.date = null;
    target.loading = null;
  }
}
