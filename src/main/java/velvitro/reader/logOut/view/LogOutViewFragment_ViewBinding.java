/*
 * Connects the fragment's view and resource fields to one inflated layout and routes four views'
 * clicks into its onClick. The constructor finds each view by id, casts it to the field's type,
 * and puts debounced click listeners on the user photo, virtual card, password and continue
 * buttons. It then copies two booleans and three strings from resources. unbind may run only once;
 * it clears the view fields and listeners, while the resource fields keep their values.
 */
package velvitro.reader.logOut.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.utils.widgets.CircleUserPhoto;
import velvitro.reader.utils.widgets.LinealDotAnimation;

public class LogOutViewFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; this marks the binding as cleared.
     */
    private LogOutViewFragment target;

    /**
     * The four click views are kept here so that unbind can remove their listeners, even after the
     * fragment's own fields are cleared.
     */
    private View viewUserPhoto;

    private View viewVirtualCard;

    private View viewPassword;

    private View viewContinue;

    /**
     * Each required lookup fails with an exception that names the field or method when the layout
     * lacks the id or the view has the wrong type, so the layout must contain every id listed
     * here.
     */
    public LogOutViewFragment_ViewBinding(final LogOutViewFragment target, View view) {
        this.target = target;
        target.txUserName = Utils.findRequiredViewAsType(view, R.id.txUserName, "field 'txUserName'", TextView.class);
        target.txVendor = Utils.findRequiredViewAsType(view, R.id.txVendorId, "field 'txVendor'", TextView.class);
        View userPhoto = Utils.findRequiredView(view, R.id.user_photo, "field 'mUserPhoto' and method 'onClick'");
        target.mUserPhoto = Utils.castView(userPhoto, R.id.user_photo, "field 'mUserPhoto'", CircleUserPhoto.class);
        viewUserPhoto = userPhoto;
        // The debouncing listener drops further clicks until the next frame, so a quick double tap
        // reaches onClick only once.
        userPhoto.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.logoLibrary = Utils.findRequiredViewAsType(view, R.id.logoLibrary, "field 'logoLibrary'", AppCompatImageView.class);
        target.mAppLogo = Utils.findRequiredViewAsType(view, R.id.app_logo, "field 'mAppLogo'", CircleUserPhoto.class);
        target.mMotionToggle = Utils.findRequiredViewAsType(view, R.id.motionLayout_sigoff, "field 'mMotionToggle'", MotionLayout.class);
        target.mvBarCode = Utils.findRequiredViewAsType(view, R.id.bar_code_image_container, "field 'mvBarCode'", AppCompatImageView.class);
        target.mLabelIdUser = Utils.findRequiredViewAsType(view, R.id.lb_user_id, "field 'mLabelIdUser'", TextView.class);
        target.mToogleButton = Utils.findRequiredView(view, R.id.bt_toggle_carnet, "field 'mToogleButton'");
        target.mPasswordButton = Utils.findRequiredView(view, R.id.bt_toggle_password, "field 'mPasswordButton'");
        target.mCarnetIcon = Utils.findRequiredView(view, R.id.ic_carnet, "field 'mCarnetIcon'");
        target.mLabelVirtualCard = Utils.findRequiredView(view, R.id.label_button_virtual_card, "field 'mLabelVirtualCard'");
        target.txCondition = Utils.findRequiredViewAsType(view, R.id.txCondition, "field 'txCondition'", TextView.class);
        target.lastAccess = Utils.findRequiredViewAsType(view, R.id.lastAccess, "field 'lastAccess'", TextView.class);
        target.mLinealDotAnimation = Utils.findRequiredViewAsType(view, R.id.lineal_dot_animation, "field 'mLinealDotAnimation'", LinealDotAnimation.class);
        target.nestedScroll = Utils.findRequiredViewAsType(view, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
        target.container_user_data = Utils.findRequiredViewAsType(view, R.id.container_user_data, "field 'container_user_data'", FrameLayout.class);
        View virtualCard = Utils.findRequiredView(view, R.id.btnVirtualCard, "field 'btnVirtualCard' and method 'onClick'");
        target.btnVirtualCard = Utils.castView(virtualCard, R.id.btnVirtualCard, "field 'btnVirtualCard'", ConstraintLayout.class);
        viewVirtualCard = virtualCard;
        virtualCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View password = Utils.findRequiredView(view, R.id.btnPassword, "field 'btnPassword' and method 'onClick'");
        target.btnPassword = Utils.castView(password, R.id.btnPassword, "field 'btnPassword'", ConstraintLayout.class);
        viewPassword = password;
        password.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.container_layout_log_out = Utils.findRequiredViewAsType(view, R.id.container_layout_log_out, "field 'container_layout_log_out'", FrameLayout.class);
        // continueBtn has no field in the fragment, only a click method, so this reference is the
        // only one kept.
        viewContinue = Utils.findRequiredView(view, R.id.continueBtn, "method 'onClick'");
        viewContinue.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);}});
        // Resource values are read once, when binding; a later configuration change does not
        // update them unless the fragment is bound again.
        target.hasOauthLoginWithGoogle = view.getContext().getResources().getBoolean(R.bool.hasOauthLoginWithGoogle);
        target.hiddenLastAccess = view.getContext().getResources().getBoolean(R.bool.hiddenLastAccess);
        target.mTitle = view.getContext().getResources().getString(R.string.ASSOCIATED);
        target.strLogoutErrorMessage = view.getContext().getResources().getString(R.string.LOGOUT_ERROR_NO_INTERNET);
        target.strLastAccess = view.getContext().getResources().getString(R.string.STRING_INFO_LAST_ACCESS);
    }

    @Override
    public void unbind() {
        LogOutViewFragment target = this.target;
        // A second unbind fails here rather than clearing a fragment that has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The view fields are set to null so the fragment no longer holds the layout's views; the
        // boolean and string fields are left unchanged.
        target.txUserName = null;
        target.txVendor = null;
        target.mUserPhoto = null;
        target.logoLibrary = null;
        target.mAppLogo = null;
        target.mMotionToggle = null;
        target.mvBarCode = null;
        target.mLabelIdUser = null;
        target.mToogleButton = null;
        target.mPasswordButton = null;
        target.mCarnetIcon = null;
        target.mLabelVirtualCard = null;
        target.txCondition = null;
        target.lastAccess = null;
        target.mLinealDotAnimation = null;
        target.nestedScroll = null;
        target.container_user_data = null;
        target.btnVirtualCard = null;
        target.btnPassword = null;
        target.container_layout_log_out = null;

        // Removing each listener ends the views' references back to the fragment through the click
        // callbacks.
        viewUserPhoto.setOnClickListener(null);
        viewUserPhoto = null;
        viewVirtualCard.setOnClickListener(null);
        viewVirtualCard = null;
        viewPassword.setOnClickListener(null);
        viewPassword = null;
        viewContinue.setOnClickListener(null);
        viewContinue = null;
    }
}
