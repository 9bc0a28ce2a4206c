package velvitro.reader.record.view.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.velvitro.mirasur.R;
import velvitro.reader.record.model.network.response.PhysicalItems;

/**
 * The information of one copy of a record: branch, shelf, call number and availability.
 */
public class PhysicalInfoDialogFragment extends DialogFragment {

    /** The screen that opened the dialog. */
    public interface Listener {
    }

    private PhysicalItems.PhysicalItem item;

    public static PhysicalInfoDialogFragment newInstance() {
        return new PhysicalInfoDialogFragment();
    }

    public void setListener(Listener listener) {
        // The dialog only shows the copy; the opening screen has nothing to hear back.
    }

    public void setItem(PhysicalItems.PhysicalItem item) {
        this.item = item;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setItem must come before the dialog is built. With no item, the message is empty.
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.record_copies)
                .setMessage(item == null ? "" : PhysicalFrameView.describe(requireContext(), item))
                .setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, null).create();
    }
}
