/*
 * Wires BookDetailsFragment's views and click handlers over its inflated layout, and reverses that
 * in unbind. The constructor assigns each field by id and checks its type. For the seven clickable
 * views it also attaches a debouncing listener that forwards to the fragment's handler. Those
 * seven views are kept in this object's own fields, so unbind can detach their listeners after the
 * fragment's fields are cleared. Every lookup is required, so a layout missing any of these ids
 * fails in the constructor with an exception whose text names the field or method.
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

public class BookDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private BookDetailsFragment target;

  /**
   * Held only for unbind. The three layout views have no field on the fragment, so these fields
   * are their only references here.
   */
  private View bookMoreReadView;
  private View writerMoreReadView;
  private View publisherMoreReadView;
  private View bookmarkView;
  private View bookLayoutView;
  private View writerLayoutView;
  private View publisherLayoutView;

  public BookDetailsFragment_ViewBinding(final BookDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; it is used for views that have a
    // field but no click handler.
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    target.menuImg = Utils.findRequiredViewAsType(source, R.id.menuImg, "field 'menuImg'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.bookImg = Utils.findRequiredViewAsType(source, R.id.bookImg, "field 'bookImg'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", TextView.class);
    target.bookDescription = Utils.findRequiredViewAsType(source, R.id.bookDescription, "field 'bookDescription'", TextView.class);
    // Views that have both a field and a handler are found once, cast for the field, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.bookMoreRead, "field 'bookReadMore' and method 'onBookMoreReadClick'");
    target.bookReadMore = Utils.castView(view, R.id.bookMoreRead, "field 'bookReadMore'", ImageView.class);
    bookMoreReadView = view;
    // Debouncing drops a second click delivered before the first is handled, so a quick double tap
    // cannot open and shut a panel or send two favourite requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookMoreReadClick();
      }
    });
    target.writerName = Utils.findRequiredViewAsType(source, R.id.writerName, "field 'writerName'", TextView.class);
    target.writerDescription = Utils.findRequiredViewAsType(source, R.id.writerDescription, "field 'writerDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.writerMoreRead, "field 'writerMoreRead' and method 'onWriterMoreReadClick'");
    target.writerMoreRead = Utils.castView(view, R.id.writerMoreRead, "field 'writerMoreRead'", ImageView.class);
    writerMoreReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriterMoreReadClick();
      }
    });
    target.publisherName = Utils.findRequiredViewAsType(source, R.id.publisherName, "field 'publisherName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publisherMoreRead, "field 'publisherMoreRead' and method 'onPublisherMoreReadClick'");
    target.publisherMoreRead = Utils.castView(view, R.id.publisherMoreRead, "field 'publisherMoreRead'", ImageView.class);
    publisherMoreReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublisherMoreReadClick();
      }
    });
    target.publisherDescription = Utils.findRequiredViewAsType(source, R.id.publisherDescription, "field 'publisherDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bookmarkImg, "field 'bookmarkImg' and method 'onBookmarkClick'");
    target.bookmarkImg = Utils.castView(view, R.id.bookmarkImg, "field 'bookmarkImg'", ImageView.class);
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookmarkClick();
      }
    });
    target.related_list = Utils.findRequiredViewAsType(source, R.id.related_list, "field 'related_list'", RecyclerView.class);
    // The header layouts bind only a click, which runs the same toggle as the matching icon.
    view = Utils.findRequiredView(source, R.id.bookLayout, "method 'onBookLayoutClick'");
    bookLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.writerLayout, "method 'onWriterLayoutClick'");
    writerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriterLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.publisherLayout, "method 'onPublisherLayoutClick'");
    publisherLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublisherLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailsFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field, so the fragment drops its view references; isFavorite, adapter and
    // activity are left as they are.
    target.pageTitle = null;
    target.menuImg = null;
    target.back = null;
    target.bookImg = null;
    target.bookName = null;
    target.bookDescription = null;
    target.bookReadMore = null;
    target.writerName = null;
    target.writerDescription = null;
    target.writerMoreRead = null;
    target.publisherName = null;
    target.publisherMoreRead = null;
    target.publisherDescription = null;
    target.bookmarkImg = null;
    target.related_list = null;

    // Detaching the listeners stops the views from holding this object's anonymous listeners,
    // which reference the fragment.
    bookMoreReadView.setOnClickListener(null);
    bookMoreReadView = null;
    writerMoreReadView.setOnClickListener(null);
    writerMoreReadView = null;
    publisherMoreReadView.setOnClickListener(null);
    publisherMoreReadView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    bookLayoutView.setOnClickListener(null);
    bookLayoutView = null;
    writerLayoutView.setOnClickListener(null);
    writerLayoutView = null;
    publisherLayoutView.setOnClickListener(null);
    publisherLayoutView = null;
  }
}
