/*
 * Dialog that offers an update now or a cancel. Each button dismisses the dialog and then reports
 * the choice to the host through DialogClickListener. The host is captured in onAttach, so both
 * the activity and the listener come from whatever context the fragment is attached to.
 */
package com.tormelix.khandaniha.Dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.DialogClickListener;

public class NewVersionAvailableDialog extends DialogFragment {
    @BindView(R.id.updateNow)
    Button updateNow;
    @BindView(R.id.cancel)
    Button cancel;
    DialogClickListener listener;
    Activity activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the attaching context is not an Activity.
        activity = (Activity) context;
        // If the host does not implement DialogClickListener, the cast exception is swallowed and
        // listener stays null.
        try {
            listener = (DialogClickListener) context;
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which
        // DialogFragment does only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.new_version_available_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.updateNow)
    void onUpdateClick() {
        // Dismissed first, so the listener callback runs while the dialog is already being
        // removed.
        dismiss();
        listener.onConfirm();
    }

    @OnClick(R.id.cancel)
    void onCancelClick() {
        dismiss();
        listener.onCancel();
    }
}
