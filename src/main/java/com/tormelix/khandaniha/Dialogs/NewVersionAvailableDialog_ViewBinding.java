/*
 * Connects the dialog's two buttons to its fields and click methods when built over the inflated
 * layout, and undoes both in unbind. Each button is also kept in a local field, so its listener
 * can still be removed after the dialog's own fields are cleared.
 */
package com.tormelix.khandaniha.Dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormelix.khandaniha.R;

public class NewVersionAvailableDialog_ViewBinding implements Unbinder {
  private NewVersionAvailableDialog target;

  /**
   * Held only so unbind can detach the listeners.
   */
  private View updateNowView;
  private View cancelView;

  public NewVersionAvailableDialog_ViewBinding(final NewVersionAvailableDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.updateNow, "field 'updateNow' and method 'onUpdateClick'");
    target.updateNow = Utils.castView(view, R.id.updateNow, "field 'updateNow'", Button.class);
    updateNowView = view;
    // The debouncing listener drops a second click delivered before the first is handled, so a
    // double tap cannot dismiss the dialog and notify the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewVersionAvailableDialog target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateNow = null;
    target.cancel = null;

    // Removing the listeners stops the buttons from holding the anonymous listeners, which
    // reference the dialog.
    updateNowView.setOnClickListener(null);
    updateNowView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
