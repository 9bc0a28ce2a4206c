/*
 * Shows the user's activated devices so that one can be deactivated. onCreate binds the views and
 * creates the DeactivateAdapter that owns the list adapter. It also picks a two-column grid on
 * tablets or a single column with dividers on phones. onPostCreate then fills the list from a JSON
 * array passed in the launching intent. Each DeactivateView callback moves its view changes onto
 * the UI thread, so the presenter may call them from any thread; a success hides the spinner and
 * finishes with RESULT_OK, and an error hides it and shows the message.
 */
package velvitro.reader.deactivateDevice.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ui.navigation.BaseActivity;
import app.features.deactivate.presenter.DeactivateAdapter;
import es.velvitro.mirasur.R;
import velvitro.reader.logIn.model.network.response.DeviceActivation;

import java.lang.reflect.Type;
import java.util.List;

import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.layout.ActivityLinearLayoutManager;
import velvitro.reader.utils.widgets.recyclerview.CustomAnimator;
import velvitro.reader.utils.widgets.recyclerview.SpacingItemDecoration;

/**
 * Activity that allows to manage the number of devices assigned to user
 */

public class DeactivateActivity extends BaseActivity implements DeactivateView {

    /**
     * Filled by DeactivateActivity_ViewBinding when ButterKnife.bind runs in onCreate, and null
     * before that.
     */
    @BindView(R.id.recycleDevices) RecyclerView recycleDevices;
    @BindView(R.id.loading_view) View mLoadingView;
    @BindString(R.string.DEVICES_MANAGEMENT_TITLE) String titleApp;

    /**
     * Owns the list adapter and the empty state; the activity only hands it the parsed
     * activations.
     */
    private DeactivateAdapter presenter;
    /**
     * The last list parsed from the intent; it stays null when the extras are missing or the
     * string is empty.
     */
    private List<DeviceActivation> activations;

    /**
     * Method that gets the device's list of activations
     *
     * @param intent bundle values
     */
    private void loadActivations(Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras != null) {

            // The value must be a JSON array of DeviceActivation objects. A missing key falls back
            // to the empty string, which shows the empty state without parsing.
            String list = extras.getString("bundle_list_activation", "");

            if (list.isEmpty()) {
                presenter.showEmptyList();
            } else {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // DeviceActivation objects rather than untyped maps.
                Type listType = new TypeToken<List<DeviceActivation>>() {
                }.getType();
                activations = gson.fromJson(list, listType);
                // Gson returns null for a literal JSON null, and "[]" gives an empty list; both
                // cases show the empty state instead of an empty list.
                if (activations != null && activations.size() > 0)
                    presenter.setActivations(activations);
                else
                    presenter.showEmptyList();
            }
        } else {
            presenter.showEmptyList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_deactivate);
        ButterKnife.bind(this);

        // The presenter must exist before loadActivations runs, which is guaranteed because
        // onPostCreate follows onCreate.
        presenter = new DeactivateAdapter(this);

        // The same span count of 2 is passed to the grid and to SpacingItemDecoration, with the
        // spacing taken from tablet_list_spacing.
        if (ReaderUtils.isTabletDevice()) {
            //Multiple columns layout
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recycleDevices.setLayoutManager(layoutManager);
            recycleDevices.addItemDecoration(
                new SpacingItemDecoration(
                    getResources()
                        .getDimensionPixelSize(
                            R.dimen.tablet_list_spacing), 2));
        } else {
            //Linear layout for smart-phones
            ActivityLinearLayoutManager layoutManager =
                new ActivityLinearLayoutManager(this);
            recycleDevices.setLayoutManager(layoutManager);

            //Add divider for smart-phones
            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            divider.setDrawable(
                ContextCompat.getDrawable(this,
                    R.drawable.line_divider));
            recycleDevices.addItemDecoration(divider);
        }

        //Set list adapter
        recycleDevices.setAdapter(presenter.getAdapter());

        //Set behavior
        recycleDevices.setItemAnimator(new CustomAnimator());

        //Set title
        setupToolbar(titleApp, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate has set the layout manager and adapter, so the list can be filled;
        // it runs before the superclass's onPostCreate.
        loadActivations(getIntent());
        super.onPostCreate(savedInstanceState);
    }

    // LOADING VIEW

    @Override
    public void showLoading() {
        // Posting to the view's queue makes the call usable from any thread; the visibility change
        // happens on a later pass of the main loop.
        mLoadingView.post(this::showLoadingView);
    }

    private void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfirmation() {
        // runOnUiThread runs the work at once when already on the main thread, and otherwise
        // queues it.
        runOnUiThread(this::showDeactivationSuccess);
    }

    private void showDeactivationSuccess() {

        // hideLoading only queues the visibility change, and finishWithResult runs right after it
        // in the same pass.
        hideLoading();

        finishWithResult(RESULT_OK,
            R.string.DEVICES_MANAGEMENT_CONFIRMATION);
    }

    @Override
    public void hideLoading() {
        mLoadingView.post(this::hideLoadingView);
    }

    private void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        runOnUiThread(
            () -> showErrorMessage(error)
        );
    }

    public void showErrorMessage(String errorMessage) {
        hideLoading();
        showMessage(errorMessage);
    }

    // OVERRIDE

    @Override
    public void onBackPressed() {
        // Clearing to an empty string before the default back handling drops any activation left
        // pending when the user leaves without deactivating a device.
        UserPreferences.getInstance().setPendingActivationData("");
        super.onBackPressed();
    }
}
