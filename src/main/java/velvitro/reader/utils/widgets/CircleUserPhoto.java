package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import es.velvitro.mirasur.R;
import velvitro.reader.utils.AppDirectories;
import velvitro.reader.utils.glide.GlideHelper;

/**
 * The patron's picture in the More menu and the profile, cut to a circle; the profile lets the
 * patron tap it to change it while it is editable.
 */
public class CircleUserPhoto extends AppCompatImageView {

    /**
     * Only stored here; the profile reads it to decide whether a tap changes the picture.
     */
    private boolean editable;

    public CircleUserPhoto(Context context) {
        super(context);
    }

    public CircleUserPhoto(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** The patron's picture as last taken or chosen; nothing while there is none. */
    public void loadPhoto() {
        File picture = AppDirectories.getSelfPictureFile();
        // A zero-length file is treated like a missing one.
        if (!picture.exists() || picture.length() == 0) {
            // Clears the earlier picture instead of leaving it shown.
            setImageDrawable(null);
            return;
        }
        // Keyed by the file's date, so a new picture under the same name is loaded again.
        GlideHelper.getInstance().getRequestManager().load(picture)
                .signature(new ObjectKey(picture.lastModified())).circleCrop().into(this);
    }

    /**
     * Replaces the photo until loadPhoto runs again.
     */
    public void showAppLogo() {
        setImageResource(R.drawable.ic_app_logo);
    }
}
