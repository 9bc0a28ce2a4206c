/*
 * Shows a rating bar and a text box, and on send posts the patron id, a whole-number rating and
 * the text for the record. The dialog closes whether or not the post succeeds. A successful answer
 * goes straight to MainActivity.onActivityResult, so the dialog must be opened from a
 * MainActivity.
 */
package velvitro.reader.review.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import java.util.HashMap;
import java.util.Map;

import core.data.record.model.entity.Record;
import es.velvitro.mirasur.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import velvitro.reader.main.view.MainActivity;
import velvitro.reader.main.view.constants.ActivityRequestCodes;
import velvitro.reader.record.model.network.RecordApi;
import velvitro.reader.record.model.network.response.RecordRating;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * Rates and reviews a record. The library's new ratings return to the main screen as the result of
 * REQUEST_RATING ("value_record_rate"), which hands them to the record screen.
 */
public class ReviewDialog extends Dialog {

    private final Activity activity;
    private final Record record;

    public ReviewDialog(Activity activity, Record record) {
        super(activity);
        this.activity = activity;
        this.record = record;
        setContentView(R.layout.dialog_review);
        findViewById(R.id.review_dialog_send).setOnClickListener(v -> send());
    }

    private void send() {
        Map<String, String> review = new HashMap<>();
        review.put("patronId", UserPreferences.getInstance().getUserId());
        // The rating is truncated to a whole number before it becomes text, so 3.5 stars is sent
        // as "3".
        review.put("rating", String.valueOf((int) ((RatingBar) findViewById(R.id.review_dialog_rating)).getRating()));
        review.put("text", ((EditText) findViewById(R.id.review_dialog_text)).getText().toString());
        // The call runs asynchronously, and the dialog stays open until a response or a failure
        // arrives.
        RetrofitFactory.getInstance().getDefaultRetrofit().create(RecordApi.class).postReview(record.getId(), review)
                .enqueue(new Callback<RecordRating>() {
                    @Override
                    public void onResponse(Call<RecordRating> call, Response<RecordRating> response) {
                        // Only a successful response hands back a rating, while an error code or a
                        // network failure just closes the dialog.
                        if (response.isSuccessful()) {
                            returnRating(response.body());
                        }
                        dismiss();
                    }

                    @Override
                    public void onFailure(Call<RecordRating> call, Throwable t) {
                        dismiss();
                    }
                });
    }

    /**
     * This calls the activity's result handler directly rather than going through an activity
     * result, so the cast throws ClassCastException unless the dialog was built with a
     * MainActivity.
     */
    private void returnRating(RecordRating rating) {
        ((MainActivity) activity).onActivityResult(ActivityRequestCodes.REQUEST_RATING, Activity.RESULT_OK,
                new Intent().putExtra("value_record_rate", rating));
    }
}
