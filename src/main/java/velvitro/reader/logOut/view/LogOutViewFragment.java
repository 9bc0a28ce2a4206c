/*
 * Shows the signed-in user's account screen: name, vendor id, barcode, last access, photo, and
 * buttons for logout, virtual card and password. onCreateView binds the views and builds a
 * LogOutPresenterImpl with this object as its LogOutView, then fills the texts. onViewCreated
 * draws the barcode and adds a hidden UserDataViewFragment child, which needs that presenter.
 * Later user actions are passed to the presenter, which answers through the LogOutView methods.
 * viewState is shared by applyViewState and handleBack: it records which MotionLayout transition
 * is open, so back can reverse it.
 */
package velvitro.reader.logOut.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindBool;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.module.MainModule;
import app.databinding.logout.model.ViewState;

import es.velvitro.mirasur.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import velvitro.reader.base.view.App;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.logOut.presenter.LogOutPresenterImpl;
import velvitro.reader.main.view.MainActivity;
import velvitro.reader.main.view.MainView;
import velvitro.reader.userData.view.UserDataViewFragment;
import velvitro.reader.utils.BarcodeGenerator;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.glide.GlideHelper;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.widgets.CircleUserPhoto;
import velvitro.reader.utils.widgets.LinealDotAnimation;

public class LogOutViewFragment extends BaseFragment implements View.OnClickListener, LogOutView {

    /**
     * Holds the object newInstance returns; onDestroy sets it back to null so the next call builds
     * a new fragment.
     */
    private static LogOutViewFragment instance;

    /**
     * Assigned in onCreateView; setupUserDataFragment, onCreateOptionsMenu and onViewCreated call
     * it without a null check, so they rely on onCreateView having run first.
     */
    private LogOutPresenterImpl presenter;

    @BindView(R.id.txUserName)
    TextView txUserName;

    @BindView(R.id.txVendorId)
    TextView txVendor;

    @BindView(R.id.user_photo)
    CircleUserPhoto mUserPhoto;

    @BindView(R.id.logoLibrary)
    AppCompatImageView logoLibrary;

    @BindView(R.id.app_logo)
    CircleUserPhoto mAppLogo;

    @BindView(R.id.motionLayout_sigoff)
    MotionLayout mMotionToggle;

    @BindView(R.id.bar_code_image_container)
    AppCompatImageView mvBarCode;

    @BindView(R.id.lb_user_id)
    TextView mLabelIdUser;

    @BindView(R.id.bt_toggle_carnet)
    View mToogleButton;

    @BindView(R.id.bt_toggle_password)
    View mPasswordButton;

    @BindView(R.id.ic_carnet)
    View mCarnetIcon;

    @BindView(R.id.label_button_virtual_card)
    View mLabelVirtualCard;

    @BindView(R.id.txCondition)
    TextView txCondition;

    @BindView(R.id.lastAccess)
    TextView lastAccess;

    @BindView(R.id.lineal_dot_animation)
    LinealDotAnimation mLinealDotAnimation;

    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;

    @BindView(R.id.container_user_data)
    FrameLayout container_user_data;

    @BindView(R.id.btnVirtualCard)
    ConstraintLayout btnVirtualCard;

    @BindView(R.id.btnPassword)
    ConstraintLayout btnPassword;

    @BindView(R.id.container_layout_log_out)
    FrameLayout container_layout_log_out;

    /**
     * When false, signOutOfGoogle does nothing at all.
     */
    @BindBool(R.bool.hasOauthLoginWithGoogle)
    boolean hasOauthLoginWithGoogle;

    /**
     * When true, the last access label is made invisible instead of being filled in.
     */
    @BindBool(R.bool.hiddenLastAccess)
    boolean hiddenLastAccess;

    @BindString(R.string.ASSOCIATED)
    String mTitle;

    @BindString(R.string.LOGOUT_ERROR_NO_INTERNET)
    String strLogoutErrorMessage;

    /**
     * Format string that receives one argument: either "date - time" or "---".
     */
    @BindString(R.string.STRING_INFO_LAST_ACCESS)
    String strLastAccess;
    /**
     * 24-hour clock, so a login at 9:05 in the evening shows as "21:05".
     */
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");

    /**
     * Set in onAttach only when the activity implements MainView; handleBack and
     * showPictureSourceDialog call it directly.
     */
    private MainView host;
    /**
     * Stays null unless the presenter allows editing the user or changing the password; the menu
     * and password handlers check for null before using it.
     */
    private UserDataViewFragment userDataFragment;
    /**
     * DEFAULT means no panel is open; any other value names the transition that handleBack must
     * reverse.
     */
    private ViewState viewState = ViewState.DEFAULT;
    /**
     * Kept from onCreateOptionsMenu so that applyViewState can hide or show its first item.
     */
    private Menu menu;

    /**
     * Lazily creates one shared fragment; every caller gets the same object until it is destroyed.
     */
    public static LogOutViewFragment newInstance() {
        if (instance == null) {
            instance = new LogOutViewFragment();
        }
        return instance;
    }

    /**
     * Sets the "ID: " label at once, but waits for a layout pass with a non-zero size before
     * drawing the barcode, because the bitmap is made at the view's measured size (a 600 by 200
     * view gets a 600 by 200 bitmap of the vendor name).
     */
    private void setupBarcode() {
        mLabelIdUser.setText(("ID: ").concat(UserPreferences.getInstance().getVendorNameActivatedUser()));
        mvBarCode.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = mvBarCode.getMeasuredWidth();
                        int height = mvBarCode.getMeasuredHeight();
                        // the barcode can only be drawn once the image view has been measured
                        if (width > 0 && height > 0) {
                            // The listener removes itself before drawing, so the barcode is drawn
                            // once and later layout passes do not rebuild the bitmap.
                            mvBarCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            mvBarCode.setImageBitmap(BarcodeGenerator.createBarcodeBitmap(UserPreferences.getInstance().getVendorNameActivatedUser(), 2, width, height));
                        }
                    }
                });
    }

    /**
     * With the virtual card off, the button is GONE and takes no space, while the icon and label
     * are INVISIBLE and keep their space in the layout.
     */
    private void updateVirtualCardVisibility() {
        btnVirtualCard.setVisibility(UserPreferences.getInstance().getConfiguration().isVirtualCardEnabled() ? View.VISIBLE : View.GONE);
        mCarnetIcon.setVisibility(UserPreferences.getInstance().getConfiguration().isVirtualCardEnabled() ? View.VISIBLE : View.INVISIBLE);
        mLabelVirtualCard.setVisibility(UserPreferences.getInstance().getConfiguration().isVirtualCardEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The child fragment is added only when the presenter allows at least one of the two edits. It
     * starts hidden; applyViewState shows it on entering EDIT_USER or EDIT_PASS and hides it again
     * on leaving.
     */
    private void setupUserDataFragment() {
        mMotionToggle.setTransitionDuration(500);
        if (presenter.canEditUser() || presenter.canChangePassword()) {
            userDataFragment = new UserDataViewFragment();
            FragmentTransaction userDataTransaction = getChildFragmentManager().beginTransaction();
            userDataTransaction.add(R.id.container_user_data, userDataFragment);
            userDataTransaction.commit();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(userDataFragment);
            transaction.commitNow();
        }
    }

    /**
     * Closes the confirmation dialog before passing the confirmed logout to the presenter.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.confirmLogout();
    }

    /**
     * Only the positive button goes on to onLogoutConfirmed; cancel just closes the dialog and
     * leaves the session as it was.
     */
    private void showLogoutDialog() {
        showConfirmDialog(R.string.LOGOUT_BUTTON,
                R.string.LOGOUT_DISCLAIMER,
                R.string.LOGOUT_BUTTON,
                (dialog, which) -> onLogoutConfirmed(dialog, which),
                R.string.REUSABLE_KEY_CANCEL,
                (dialog, which) -> dialog.cancel()
        );
    }

    /**
     * The accept button only closes the dialog; no logout is tried while offline.
     */
    private void showNoInternetDialog() {
        showDialog(R.string.STRING_ERROR_LABEL_NO_INTERNET_CONNECTION,
                R.string.STRING_ERROR_LABEL_NO_INTERNET_CONNECTION_FUNCTIONALITY,
                R.string.REUSABLE_KEY_ACCEPT,
                (dialog, which) -> dialog.cancel()
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bound view is null until ButterKnife.bind has run in onCreateView, so the dots start
        // only when it exists.
        if (mLinealDotAnimation != null)
            mLinealDotAnimation.animateDots();
    }

    @Override
    public void showLogoutError() {
        showMessageDialog(strLogoutErrorMessage, null);
    }

    @Override
    public void showLogoutProgress() {
        showProgressDialog(getString(R.string.LOGOUT_BUTTON), getString(R.string.LOGIN_CLOSING_SESSION));
    }

    @Override
    public void hideLogoutProgress() {
        hideProgressDialog();
    }

    /**
     * Public entry point that passes straight to the presenter, without the connection check or
     * the confirmation of onContinueClicked.
     */
    public void logOut() {
        presenter.logOut();
    }

    /**
     * Leaving any non-default state runs the reverse transition for that state; from the default
     * state back goes to the host's More tab instead.
     */
    public void handleBack() {
        if (viewState != ViewState.DEFAULT) {
            // Passing false runs the reverse transition and shows the menu item again.
            // applyViewState stores the state it was given, so viewState is set to DEFAULT
            // afterwards. For example, from VIRTUAL_CARD it plays ending_set to starting_set and
            // then resets to DEFAULT.
            applyViewState(viewState, false);
            setToolbarTitle(getString(R.string.ASSOCIATED));
            // Sets editability again, because applyViewState set it from the state being left,
            // which for EDIT_USER would be true.
            mUserPhoto.setEditable(presenter != null && !presenter.canEditUser());
            viewState = ViewState.DEFAULT;
        } else {
            host.showMoreTab();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context leaves host null.
        if (context instanceof MainView)
            host = (MainView) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared fragment ends with its screen, so the static field keeps neither its views nor
        // the activity.
        instance = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means repeated menu creation does not add the edit item twice.
        if (menu != null)
            menu.clear();

        this.menu = menu;
        // Without this permission the menu stays empty, and applyViewState then skips the
        // visibility toggle because menu.size() is 0.
        if (presenter.canEditUser())
            inflater.inflate(R.menu.edituser_menu_items, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The edit panel opens in user mode. When no child fragment exists, the item is still
            // reported as handled but nothing changes.
            case R.id.edit_user:
                if (userDataFragment != null) {
                    userDataFragment.setEditUserMode(true);
                    applyViewState(ViewState.EDIT_USER, true);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void signOutOfGoogle() {
        // Sign-out happens only when the resource flag is on and a Google account was signed in
        // before; otherwise nothing happens. The client is built with the same client id resource
        // for the id token and the server auth code, and the Task that signOut returns is not
        // waited on.
        if (hasOauthLoginWithGoogle) {
            if (GoogleSignIn.getLastSignedInAccount(requireActivity()) != null) {
                GoogleSignInOptions signInOptions = new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken(getString(R.string.oauth_client_id))
                        .requestServerAuthCode(getString(R.string.oauth_client_id))
                        .build();
                GoogleSignIn.getClient(requireActivity(), signInOptions).signOut();
            }
        }
    }

    /**
     * Shows the name, card and photo stored in UserPreferences again, after the profile screen
     * changed them.
     */
    public void refreshUserData() {
        // Nothing is bound before the view exists, so the call is ignored then.
        if (getView() == null)
            return;
        txUserName.setText(UserPreferences.getInstance().getUserName());
        txVendor.setText(UserPreferences.getInstance().getVendorNameActivatedUser());
        // Registers a new layout listener, so the barcode is drawn again from the current vendor
        // name.
        setupBarcode();
        mUserPhoto.loadPhoto();
    }

    /**
     * Reloads only the photo, leaving the name, vendor and barcode as they are.
     */
    public void refreshUserPicture() {
        mUserPhoto.loadPhoto();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.activity_log_out_layout, container, false);
        // Fills every bound view and resource field; all code below reads them.
        ButterKnife.bind(this, v);
        setToolbarTitle(mTitle);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        // A new presenter is made each time the view is created, and every later callback uses
        // this one.
        presenter = new LogOutPresenterImpl(this, new MainModule());

        txUserName.setText(UserPreferences.getInstance().getUserName());
        txVendor.setText(UserPreferences.getInstance().getVendorNameActivatedUser());
        txCondition.setText(R.string.STRING_INFO_PRIVACY_BARCODE);
        // The date part uses the app-wide format and the time uses hourFormat, joined as "<date> -
        // 21:05" and put into strLastAccess.
        SimpleDateFormat dateFormat = App.getDateFormat();
        if (!hiddenLastAccess) {
            long lastAccessDate = UserPreferences.getInstance().getLastLogin();
            // A stored value of 0 is taken to mean no login was recorded.
            if (lastAccessDate != 0) {
                lastAccess.setText(String.format(strLastAccess,
                        dateFormat.format(new Date(lastAccessDate)) + " - " +
                                hourFormat.format(new Date(lastAccessDate))
                ));
            } else {
                // "---" takes the place of the date and time.
                String emptyLastAccess = String.format(strLastAccess, "---");
                lastAccess.setText(emptyLastAccess.substring(0, emptyLastAccess.length() - 2)); // eliminamos los dos últimos caracteres del texto
            }
        } else {
            lastAccess.setVisibility(View.INVISIBLE);
        }

        // presenter was assigned a few lines above, so the null check always passes here.
        mUserPhoto.setEditable(presenter != null && !presenter.canEditUser());
        updateVirtualCardVisibility();

        return v;
    }

    /**
     * Connectivity is checked at the moment of the tap. When connected, the logout confirmation is
     * shown; otherwise an offline notice is shown and no logout starts.
     */
    public void onContinueClicked() {
        if (NetworkUtils.isConnected()) {
            runOnUiThread(() ->
                    showLogoutDialog()
            );
        } else {
            runOnUiThread(() ->
                    showNoInternetDialog()
            );
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden the method does nothing; work is done only on becoming visible.
        super.onHiddenChanged(hidden);
        // Images and the dot animation are loaded when the fragment is shown again.
        if (!hidden) {
            // Same variant rule as in onViewCreated: the Velvitro variant never shows the app
            // logo.
            if (!ReaderUtils.isVelvitroAppVariant())
                mAppLogo.showAppLogo();

            mUserPhoto.loadPhoto();

            // The library logo is loaded from the stored URL or value, with acsm_thumbnail as the
            // fallback image.
            GlideHelper.getInstance().loadImage(UserPreferences.getInstance().getLogo(), logoLibrary, R.drawable.acsm_thumbnail, false);
            mLinealDotAnimation.animateDots();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: setupUserDataFragment asks the presenter built in onCreateView
        // whether the user may edit.
        super.onViewCreated(view, savedInstanceState);
        setupBarcode();
        setupUserDataFragment();
        // Only the non-Velvitro variant shows the app logo and, if allowed, the password button; the
        // Velvitro variant hides the logo, vendor name and password button.
        if (!ReaderUtils.isVelvitroAppVariant()) {
            mAppLogo.showAppLogo();
            btnPassword.setVisibility(presenter.canChangePassword() ? View.VISIBLE : View.GONE);
        } else {
            mAppLogo.setVisibility(View.GONE);
            txVendor.setVisibility(View.GONE);
            btnPassword.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // The binding class routes clicks from the continue button, virtual card, password button
        // and user photo here.
        switch (v.getId()) {
            case R.id.continueBtn:
                onContinueClicked();
                break;
            case R.id.btnVirtualCard:
                // The title is set before the transition starts; handleBack restores the default
                // title.
                setToolbarTitle(getString(R.string.STRING_MESSSAGE_LOG_OUT_CARNET));
                applyViewState(ViewState.VIRTUAL_CARD, true);
                break;
            case R.id.btnPassword:
                // Password mode uses the same child fragment as user editing, switched with
                // setEditUserMode(false).
                if (userDataFragment != null) {
                    userDataFragment.setEditUserMode(false);
                    applyViewState(ViewState.EDIT_PASS, true);
                }
                break;
            case R.id.user_photo:
                // A tap on the photo does nothing unless it is currently editable.
                if (mUserPhoto.isEditable()) {
                    presenter.changeUserPhoto();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the success dialog first, then leaves this screen for MainActivity.
     */
    private void onLogoutSuccessAccepted(DialogInterface dialog, int which) {
        dialog.dismiss();
        navigateToMain();
    }

    @Override
    public void showLogoutSuccess() {
        showDialog(R.string.LOGOUT_SUCCESS_TITLE,
                R.string.LOGOUT_SUCCESS_MESSAGE,
                R.string.REUSABLE_KEY_ACCEPT,
                (dialog, which) -> onLogoutSuccessAccepted(dialog, which)
        );
    }

    public void navigateToMain() {
        // Starts MainActivity with the action "action_user_logout"; how that action is handled
        // depends on MainActivity.
        Intent profileIntent = new Intent(getActivity(), MainActivity.class);
        profileIntent.setAction("action_user_logout");
        startActivity(profileIntent);
    }

    /**
     * entering chooses direction: true goes from the start set to the end set, false runs the
     * reverse. The state is stored so that handleBack can undo it later.
     */
    public void applyViewState(ViewState viewState, boolean entering) {

        switch (viewState) {
            // The virtual card uses the starting_set and ending_set constraint sets; the direction
            // is reversed by swapping start and end.
            case VIRTUAL_CARD:
                if (entering) {
                    mMotionToggle.setTransition(R.id.starting_set, R.id.ending_set);
                } else {
                    mMotionToggle.setTransition(R.id.ending_set, R.id.starting_set);
                }
                mUserPhoto.setEditable(false);
                break;
            // Both edit states share one pair of constraint sets and the child fragment. The child
            // is shown or hidden with commitNow before the transition is set, and userDataFragment
            // must not be null; both callers check this first.
            case EDIT_USER:
            case EDIT_PASS:
                if (entering) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.show(userDataFragment);
                    transaction.commitNow();
                    mMotionToggle.setTransition(R.id.starting_data, R.id.ending_data);
                } else {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.hide(userDataFragment);
                    transaction.commitNow();
                    mMotionToggle.setTransition(R.id.ending_data, R.id.starting_data);
                }
                break;
            default:
                break;
        }

        // Depends only on the state passed in, not on the direction, so leaving EDIT_USER also
        // makes the photo editable; handleBack corrects this afterwards.
        mUserPhoto.setEditable(viewState == ViewState.EDIT_USER);

        // Hides the first menu item, the edit action when it was inflated, while a panel is open,
        // and shows it again on leaving. menu must already be set by onCreateOptionsMenu.
        if (menu.size() > 0) {
            if (entering) {
                menu.getItem(0).setVisible(false);
            } else {
                menu.getItem(0).setVisible(true);
            }
        }

        // Stored even when leaving; handleBack then sets DEFAULT itself.
        this.viewState = viewState;


        mMotionToggle.setTransitionDuration(500);
        // Always plays to the end; leaving works because the start and end sets were swapped
        // above, not by playing backwards.
        mMotionToggle.transitionToEnd();
    }

    @Override
    public void showPictureSourceDialog() {
        // Choosing the picture source is left to the host activity.
        host.showPictureSourceDialog();
    }

    @Override
    public void clearUserPhoto() {
        // Reloads the photo view from whatever source loadPhoto reads, rather than clearing the
        // image directly.
        mUserPhoto.loadPhoto();
    }
}
