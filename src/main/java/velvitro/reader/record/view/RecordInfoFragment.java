/*
 * Shows one catalogue record. onAttach reads the record, its id and a visit-registration value
 * from the parent fragment's arguments and builds a RecordPresenter, and onCreateView asks the
 * presenter to load the record. The presenter then calls back through the RecordInfoView methods
 * to fill the ButterKnife-bound views, and many of those callbacks are posted to a view so they
 * run on its message queue. Taps on buttons, menu items, the cover and description links go either
 * to the presenter (loan, hold, download, favorites, ratings) or to the parent RecordView
 * navigator (searches, physical copies, dialogs). On phones a cover tap moves a guideline to
 * enlarge the cover. On tablets a top guideline follows the scroll, and the carousel is
 * re-anchored after the first layout.
 */
package velvitro.reader.record.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ShareCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindBool;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.data.model.book.icon.BookIcon;
import core.data.record.model.entity.Record;
import app.domain.record.presenter.RecordPresenter;

import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import velvitro.reader.base.view.App;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.galleryImages.view.dialog.ImageGallery;
import velvitro.reader.library.view.LibraryFragment;
import velvitro.reader.main.model.network.config.BookCategory;
import velvitro.reader.main.view.MainActivity;
import velvitro.reader.main.view.navigation.UrlIntent;
import velvitro.reader.record.model.network.response.PhysicalItems;
import velvitro.reader.record.model.network.response.RecordRating;
import velvitro.reader.record.model.network.response.Review;
import velvitro.reader.record.model.network.response.RecordItem;
import velvitro.reader.record.view.widget.PhysicalFrameView;
import velvitro.reader.review.view.dialog.ReviewDialog;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.analytics.AnalyticsTracker;
import velvitro.reader.utils.click.SafeClickListener;
import velvitro.reader.utils.glide.GlideHelper;
import velvitro.reader.utils.layout.ActivityLinearLayoutManager;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.widgets.ButtonView;
import velvitro.reader.utils.widgets.TextViewWithValue;
import velvitro.reader.utils.widgets.ThumbnailImageView;

/**
 * Record detail screen. Shows the cover, the description, ratings and reviews, physical copies and
 * related lists for one record, and sends user actions to the presenter or to the parent
 * navigator.
 */
public class RecordInfoFragment extends BaseFragment implements RecordInfoView {

    @BindView(es.velvitro.mirasur.R.id.txtTitle)
    AppCompatTextView txtTitle;

    @BindView(es.velvitro.mirasur.R.id.txtAutor)
    AppCompatTextView txtAutor;

    @BindView(es.velvitro.mirasur.R.id.txtDescription)
    AppCompatTextView txtDescription;

    @BindView(es.velvitro.mirasur.R.id.imgCover)
    ThumbnailImageView imgCover;

    @BindView(es.velvitro.mirasur.R.id.txtDownload)
    AppCompatTextView txtDownload;

    /**
     * pb1 to pb5 and value1 to value5 form five pairs, one for each rating level from first to
     * fifth. showReviewSummary sets every bar, but it writes the count labels only on tablets.
     */
    @BindView(es.velvitro.mirasur.R.id.pb1)
    ProgressBar pb1;

    @BindView(es.velvitro.mirasur.R.id.value1)
    AppCompatTextView value1;

    @BindView(es.velvitro.mirasur.R.id.pb2)
    ProgressBar pb2;

    @BindView(es.velvitro.mirasur.R.id.value2)
    AppCompatTextView value2;

    @BindView(es.velvitro.mirasur.R.id.pb3)
    ProgressBar pb3;

    @BindView(es.velvitro.mirasur.R.id.value3)
    AppCompatTextView value3;

    @BindView(es.velvitro.mirasur.R.id.pb4)
    ProgressBar pb4;

    @BindView(es.velvitro.mirasur.R.id.value4)
    AppCompatTextView value4;

    @BindView(es.velvitro.mirasur.R.id.pb5)
    ProgressBar pb5;

    @BindView(es.velvitro.mirasur.R.id.value5)
    AppCompatTextView value5;

    /**
     * Holds the number of reviews, which populateReviews writes from the size of the list it
     * receives.
     */
    @BindView(es.velvitro.mirasur.R.id.valueReview)
    TextViewWithValue valueReview;

    /**
     * Holds the total rating count from the last RecordRating passed to showReviewSummary.
     */
    @BindView(es.velvitro.mirasur.R.id.valueRating)
    TextViewWithValue valueRating;

    @BindView(es.velvitro.mirasur.R.id.meanRating)
    AppCompatTextView meanRating;

    /**
     * Shows the user's own rating. Lifting a finger from it opens the review dialog through
     * onClickRating.
     */
    @BindView(es.velvitro.mirasur.R.id.rating_app)
    RatingBar ratingBar;

    /**
     * Shows the average rating and is set from RecordRating.getAverage in a posted call.
     */
    @BindView(es.velvitro.mirasur.R.id.ratingSummary)
    RatingBar ratingSummary;

    @BindView(es.velvitro.mirasur.R.id.btnPreview)
    ButtonView btnPreview;

    @BindView(es.velvitro.mirasur.R.id.wbFooter)
    WebView wbFooter;

    @BindView(es.velvitro.mirasur.R.id.btnAddReview)
    AppCompatButton btnAddReview;

    @BindView(es.velvitro.mirasur.R.id.btnShowMoreReview)
    AppCompatButton btnShowMoreReview;

    @BindView(es.velvitro.mirasur.R.id.titleReview)
    AppCompatTextView titleReview;

    @BindView(es.velvitro.mirasur.R.id.layoutRating)
    View layoutRating;

    @BindView(es.velvitro.mirasur.R.id.loading)
    View mLoadingView;

    @BindView(es.velvitro.mirasur.R.id.layoutReview)
    View layoutReview;

    @BindView(es.velvitro.mirasur.R.id.carrousel_review)
    RecyclerView carouselReview;

    @BindView(es.velvitro.mirasur.R.id.carrouselImages)
    RecyclerView mCarrouselImages;

    @BindView(es.velvitro.mirasur.R.id.rvCarousel)
    RecyclerView mCarousel;

    @BindView(es.velvitro.mirasur.R.id.availabilityRecyclerView)
    RecyclerView mAvailabilityRecyclerView;

    @BindView(es.velvitro.mirasur.R.id.detailsRecyclerView)
    RecyclerView mDetailsRecyclerView;

    @BindView(es.velvitro.mirasur.R.id.recyclerViewSubjetcsRecord)
    RecyclerView mSubjetcsRecyclerView;

    @BindView(es.velvitro.mirasur.R.id.rvAssociatedExperiences)
    RecyclerView rvAssociatedExperiences;

    /**
     * Its guideBegin starts near zero and animates up to the loan button height, which pushes the
     * content up to uncover the button.
     */
    @BindView(es.velvitro.mirasur.R.id.guide_bottom_buttons)
    Guideline mGuideBottomButtons;

    @BindView(es.velvitro.mirasur.R.id.btnLoan)
    ButtonView btnLoan;

    @BindView(es.velvitro.mirasur.R.id.btnDownload)
    AppCompatTextView btnDownload;

    @BindView(es.velvitro.mirasur.R.id.icn_book)
    AppCompatImageView iconBook;

    /**
     * Goes into the share text as the "cliente" template value.
     */
    @BindString(es.velvitro.mirasur.R.string.app_name)
    String appName;

    @BindString(es.velvitro.mirasur.R.string.MKT_TITLE_APP)
    String mTitleApp;

    @BindString(es.velvitro.mirasur.R.string.EMPTY_LABEL)
    String mEmptyLabel;

    /**
     * When true, openResourceUrl routes ordinary links through the library's bouncer page before
     * opening them. Links that are iframes or zip files do not go through the bouncer.
     */
    @BindBool(es.velvitro.mirasur.R.bool.isBouncerActive)
    boolean isBouncerActive;

    @BindView(es.velvitro.mirasur.R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(es.velvitro.mirasur.R.id.btnIssueDates)
    AppCompatTextView btnIssueDates;

    @BindView(es.velvitro.mirasur.R.id.separator1)
    View separator1;

    @BindView(es.velvitro.mirasur.R.id.separator2)
    View separator2;

    @BindView(es.velvitro.mirasur.R.id.btnShowPhysical)
    AppCompatTextView btnShowPhysical;

    @BindView(es.velvitro.mirasur.R.id.tvPromptLeaningExperience)
    AppCompatTextView tvPromptLeaningExperience;

    @BindView(es.velvitro.mirasur.R.id.viewSeparate3)
    View viewSeparate3;

    /**
     * The cover tap and the tablet carousel placement both clone this layout's constraints into a
     * ConstraintSet and apply them back.
     */
    @BindView(es.velvitro.mirasur.R.id.constraintGroup)
    ConstraintLayout constraintGroup;

    /**
     * A private copy of the last list shown by populateReviews, passed on by onShowMoreReview. It
     * stays null until the first showReviews call.
     */
    private List<Review> reviews;
    /**
     * Created on the first cover tap and reused, and each use sets the duration to 500 ms.
     */
    private AutoTransition coverTransition;
    /**
     * Cloned from constraintGroup only on the first cover tap. Later taps change only the
     * guideline value and apply the same set again.
     */
    private ConstraintSet expandedConstraints;
    /**
     * Flipped on every cover tap. The next tap uses it to decide between collapsing and expanding.
     */
    private boolean isCoverExpanded = false;
    /**
     * Set by setIssueDatesVisible. While true, tapping the author does not start an author search.
     */
    private boolean issueDatesVisible = false;
    /**
     * Returned by isDownloading. While it is true, a tap on the author does nothing.
     */
    private boolean isClickBlocked = false;


    /**
     * All three come from the parent fragment's arguments in onAttach. loadRecord uses the full
     * record when it has one and the id otherwise.
     */
    private Record record;
    private String recordId;
    private String registerVisit;
    /**
     * Drives the favorite icon and whether the favorite menu action adds or removes. It is written
     * by setFavorite.
     */
    private boolean isFavorite;
    /**
     * Stored by onCreateOptionsMenu. refreshMenu does nothing while it is null.
     */
    private Menu menu;
    /**
     * buildShareText fills the keys "cliente", "titulo" and "autor" each time it runs. The map is
     * kept between shares, so each run overwrites the values left by the one before.
     */
    HashMap<String, String> shareParams = new HashMap<>();
    /**
     * Stays null when the parent fragment does not implement RecordView.
     */
    private RecordView navigator;
    private RecordPresenter presenter;

    /**
     * Assigned only on tablets running API 23 or later, the same case in which the scroll listener
     * that uses it is installed.
     */
    private Guideline tabletGuideline;
    /**
     * Tablet only. This is the scroll distance below which the top guideline follows scrollY. It
     * stays 0 until onRecordShown measures the layout, so before that no scroll moves the
     * guideline.
     */
    private int scrollThreshold = 0;
    /**
     * Holds the last cover URL handed to Glide. loadCover skips a URL that matches it, ignoring
     * case.
     */
    private String coverUrl="";

    @BindView(es.velvitro.mirasur.R.id.btnShowPhysicalMagazine)
    AppCompatTextView btnShowPhysicalMagazine;

    @BindView(es.velvitro.mirasur.R.id.btnShowPhysicalDescendients)
    AppCompatTextView btnShowPhysicalDescendients;

    @BindView(es.velvitro.mirasur.R.id.physicalFrameView)
    PhysicalFrameView physicalFrameView;

    /**
     * These three lists are stored by showPhysicalInfo only when the response has a non-empty
     * list, so an empty or null response keeps what an earlier call stored. clickMoreBooks passes
     * them to the navigator.
     */
    private List<PhysicalItems.PhysicalItem> physicalRecords;
    private List<PhysicalItems.Fascicle> magazineRecords;
    private List<PhysicalItems.Descendant> descendantRecords;

    /**
     * A resource flag. When it is false, showRecordSections keeps the availability list hidden
     * whatever the presenter requests.
     */
    @BindBool(es.velvitro.mirasur.R.bool.has_record_copy_available)
    boolean hasRecordCopyAvailable;


    /**
     * No arguments are attached here; the record data is read later from the parent fragment's
     * arguments in onAttach.
     */
    public static RecordInfoFragment newInstance() {
        return new RecordInfoFragment();
    }

    /**
     * Hides the WebView when there is no category, when the footer is empty, or when its HTML
     * renders to whitespace only. For example, "<p> </p>" becomes " " and trims to nothing.
     * Otherwise the footer is wrapped by buildHtmlPage and loaded with no base URL.
     */
    private void loadFooter(BookCategory category) {
        if (category == null || category.getFooter().isEmpty() || Html.fromHtml(category.getFooter()).toString().trim().isEmpty()) {
            wbFooter.setVisibility(View.GONE);
        } else {
            wbFooter.setVisibility(View.VISIBLE);
            // Sets a smaller text size before loading, so the footer renders at the reduced size
            // from the start.
            wbFooter.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            wbFooter.loadDataWithBaseURL(null , ReaderUtils.buildHtmlPage(category.getFooter()), "text/html;", "UTF-8", null);
        }
    }

    private void populateReviews(List<Review> reviews) {
        // This reverses the list object the caller passed in, so the navigator, the adapter and
        // the copy below all receive the reversed order.
        Collections.reverse(reviews);
        navigator.updateReviews(reviews);
        presenter.getReviewsAdapter().setItems(reviews);
        presenter.getReviewsAdapter().refresh();
        valueReview.setVisibility(View.VISIBLE);
        titleReview.setVisibility(View.VISIBLE);
        titleReview.setText(getString(es.velvitro.mirasur.R.string.REUSABLE_KEY_REVIEWS));
        valueReview.setValue(reviews.size());
        // Copying into a new list means later changes to the passed-in list do not reach the list
        // that show-more hands to the navigator.
        this.reviews=new ArrayList<>();
        this.reviews.addAll(reviews);

        // INVISIBLE, unlike GONE, keeps the button's space, so the review block does not change
        // height when there are no reviews.
        if(reviews.size()==0)
            btnShowMoreReview.setVisibility(View.INVISIBLE);
        else
            btnShowMoreReview.setVisibility(View.VISIBLE);

    }

    /**
     * Slides the bottom guideline from 0 to the loan button height plus 8 px over 250 ms. For
     * example, a 48 px button ends at guideBegin 56. btnLoan must already be measured, which is
     * why showLoanButton posts this call.
     */
    private void animateBottomGuideline() {
        ValueAnimator animation = ValueAnimator.ofFloat(0, btnLoan.getHeight() + 8);
        animation.setDuration(250);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame writes the current value into the guideline.
                applyBottomGuideline(animation);
            }
        });
        animation.start();
    }

    /**
     * Truncates the animated float toward zero, so 27.8 becomes guideBegin 27. Setting the layout
     * params again makes the guideline move on the next layout.
     */
    private void applyBottomGuideline(ValueAnimator animation) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mGuideBottomButtons.getLayoutParams();
        layoutParams.guideBegin = ((Float) animation.getAnimatedValue()).intValue();
        mGuideBottomButtons.setLayoutParams(layoutParams);
    }

    private void setRatingValue(float value) {
        this.ratingBar.setRating(value);
    }

    private void setSummaryRating(RecordRating recordRating) {
        // Shows the average from the summary as the star value.
        this.ratingSummary.setRating(recordRating.getAverage());
    }

    private void setTitleText(String title) {
        txtTitle.setText(title);
    }

    /**
     * Treats a resource id greater than 0 as an icon to show. Any other value hides the icon with
     * INVISIBLE, so the space stays reserved.
     */
    private void applyBookIcon(BookIcon icon) {
        if (icon.getIconRes() > 0) {
            iconBook.setImageResource(icon.getIconRes());
            iconBook.setContentDescription(icon.getDescription());
            iconBook.setVisibility(View.VISIBLE);
        } else {
            iconBook.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Hides the loading overlay when the screen pauses, so the overlay is not left showing
        // when the user returns.
        hideActionProgress();
        super.onPause();
    }

    /**
     * Toggles the cover between a collapsed guideline at guidelineOffset and an expanded one
     * further down, with an animated constraint change. The extra distance is ceil(1.4142 ×
     * (screen width − (cover width − 8 dp))). For example, with a 1080 px screen, a 300 px cover
     * and 8 dp = 24 px, that is ceil(1.4142 × 804) = 1138 px added to guidelineOffset.
     */
    private void setupCoverClick() {
        this.imgCover.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (expandedConstraints == null) {
                    expandedConstraints = new ConstraintSet();
                    expandedConstraints.clone(constraintGroup);
                }

                if (coverTransition == null) {
                    coverTransition = new AutoTransition();
                }

                if (isCoverExpanded) {
                    expandedConstraints.setGuidelineBegin(es.velvitro.mirasur.R.id.guideline, guidelineOffset);
                    isCoverExpanded = false;
                } else {
                    int size = (int) Math.ceil(1.4142 * (App.getScreenWidth() - (imgCover.getMeasuredWidth() - ReaderUtils.getDensityPixels(8))));

                    expandedConstraints.setGuidelineBegin(es.velvitro.mirasur.R.id.guideline, guidelineOffset + size);
                    isCoverExpanded = true;
                }

                coverTransition.setDuration(500L);
                // beginDelayedTransition must run before applyTo so the guideline move is animated
                // over 500 ms rather than applied at once.
                TransitionManager.beginDelayedTransition(constraintGroup, coverTransition);

                expandedConstraints.applyTo(constraintGroup);
            }

            // A blocked tap is ignored here.
            @Override
            public void onClickBlocked(View v) {
            }
        });
    }

    /**
     * Prefers the full record. Otherwise it uses recordId, or, when that is null, the
     * "bundler_record_id" string from this fragment's own arguments. When there is no record, no
     * id and no arguments, nothing is requested.
     */
    private void loadRecord() {
        if (record != null) {
            presenter.loadRecord(record, registerVisit);
        } else if (recordId != null || getArguments() != null) {
            presenter.loadRecordById(recordId == null ? getArguments().getString("bundler_record_id") : recordId, registerVisit);
        }
    }

    /**
     * The pattern matches the last run of digits in the link, so ".../record/12345" opens record
     * "12345". A link with no digits does nothing.
     */
    private void openRecordFromLink(String url) {
        // The record id is the last number in the link
        Pattern p = Pattern.compile("(\\d+)(?!.*\\d)");
        Matcher m = p.matcher(url);
        String id = "";
        if (m.find()) {
            id = m.group();
            navigator.openRecordSection(id);
        }
    }

    /**
     * URI.create throws on a string that is not valid URI syntax, and that case shows the
     * open-book error instead of the dialog.
     */
    private void openUrl(String url){
        // Checks that the value has the structure of a URL; if parsing fails it is not a valid URL
        try {
            URI.create(url);
            navigator.showRecordDialog(record.getTitle(), url);
        } catch (Exception e) {
            navigator.showOpenBookError();
        }
    }

    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showRecord(Record record) {
        this.record = record;
    }

    /**
     * View.OnScrollChangeListener exists only from API 23, which is why onCreateView calls this
     * only when the SDK is M or later.
     */
    @SuppressLint("NewApi")
    public void setupScrollListener() {
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    private void setTopGuideline(int offset) {
        tabletGuideline.setGuidelineBegin(offset);
    }

    /**
     * Below the threshold, the tablet guideline begins at the current scrollY, so the side column
     * moves with the content. With a threshold of 400, scrollY 150 sets the guideline to 150,
     * while scrollY 600 leaves it at its last value.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < scrollThreshold) {
            tabletGuideline.post(() -> setTopGuideline(scrollY));
        }
    }

    /**
     * onCreateOptionsMenu calls this again once the menu exists, so a favorite state set before
     * the menu was created still reaches the icon.
     */
    private void refreshMenu() {
        if (menu != null)
            runOnUiThread(this::updateFavoriteIcon);
    }

    /**
     * The favorite action is read as the second item, index 1. A menu with fewer than two items is
     * left unchanged.
     */
    private void updateFavoriteIcon() {
        if (menu.size() > 1) {
            menu.getItem(1).setIcon(isFavorite ? es.velvitro.mirasur.R.drawable.i_favorite_black_24 : es.velvitro.mirasur.R.drawable.i_favorite_header_24);
        }
    }

    /**
     * Takes the title and author from the record when there is one, and from the on-screen text
     * otherwise. A NullPointerException while collecting them is swallowed, so any entries not yet
     * written keep their values from an earlier share. The trailing newline puts the URL appended
     * by the share action on its own line.
     */
    private String buildShareText() {
        try {
            shareParams.put("cliente", appName);
            shareParams.put("titulo", record != null ? record.getTitle() : getTitleText());
            shareParams.put("autor", record != null ? record.getAuthor() : getAuthorText());
        } catch (NullPointerException e) {
        }
        return ReaderUtils.fillTemplate(getShareSubject(), shareParams) + "\n";
    }

    @Override
    public boolean isDownloading() {
        return isClickBlocked;
    }

    /**
     * Uses the share message from the record's format when it has one, and the generic share
     * string otherwise.
     */
    private String getShareSubject() {
        return record != null && record.getFormat() != null ? record.getFormat().getShareMessage() : App.getAppString(es.velvitro.mirasur.R.string.SHARE_BOOK_SOCIAL_NETWORKS);
    }

    private void openVisualizer() {
        // The visualization is registered before the connectivity check, so it is counted even
        // when the reader cannot open.
        presenter.registerVisualization(RecordItem.RECORD_SCREEN.getValue());
        if (NetworkUtils.isConnected()) {
            presenter.openReader();
        } else {
            showConnectionError();
        }
    }

    public String getTitleText() {
        return txtTitle.getText().toString();
    }

    public String getAuthorText() {
        return txtAutor.getText().toString();
    }

    public Record getRecord() {
        return record;
    }

    public void searchSubject(String subject) {
        presenter.searchSubject(subject);
    }

    public void openRelatedRecord(String recordId) {
        presenter.openRelatedRecord(recordId);
    }

    /**
     * Sets the title. The title is posted because the view may not be laid out yet; the cover's
     * content description is set at once.
     */
    @Override
    public void setTitle(String title) {
        // The null check skips the title when views are not bound, but the cover line below still
        // runs.
        if (txtTitle != null)
            txtTitle.post(() -> setTitleText(title));

        imgCover.setContentDescription(title);
    }

    @Override
    public void showMessage(String message) {
         // The dialog's button simply dismisses it.
         showMessageDialog(message,(dialogInterface, i) -> dialogInterface.dismiss());
    }

    @Override
    public void setIssueDatesVisible(boolean visible) {
        issueDatesVisible = visible;

        btnIssueDates.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadCover(String url) {
        // Comparing with the stored URL avoids reloading the same image through Glide each time
        // the presenter reports the cover again.
        if (!coverUrl.equalsIgnoreCase(url)) {
            coverUrl = url;

            GlideHelper.getInstance().loadImage(url, imgCover, es.velvitro.mirasur.R.drawable.acsm_thumbnail, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setAuthor(String author) {
        // Writes only when the text differs ignoring case, so a change in letter case alone is not
        // applied.
        if (!txtAutor.getText().toString().equalsIgnoreCase(author))
            txtAutor.setText(author);
    }

    @Override
    public void setLoanButtonType(int type) {
        btnLoan.setTypeButton(type);
    }

    @Override
    public void openPublisher(String name) {
        // Assumes the host activity is a MainActivity. Any other host makes this cast throw.
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.openPublisher(name, RecordItem.RECORD_SCREEN);
    }

    @Override
    public void showFooter(BookCategory category) {
        // Posted to the WebView so the footer loads on its message queue.
        wbFooter.post(() -> loadFooter(category));
    }

    @Override
    public void showDescription(String text) {
        // Compares the displayed plain text with the incoming raw string. Text that contains
        // markup therefore differs on every call and is rendered again.
        if (!txtDescription.getText().toString().equalsIgnoreCase(text))
            setHtmlText(txtDescription, text);
    }

    @Override
    public void showFreeDownloadNotCompatible() {
        showDialog(-1, es.velvitro.mirasur.R.string.FREE_DOWNLOAD_NOT_COMPATIBLE, es.velvitro.mirasur.R.string.REUSABLE_KEY_ACCEPT,
                (dialogInterface, i) -> dialogInterface.dismiss());
    }

    @Override
    public void setFreeDownload(boolean isFreeDownload) {
        // Both views use the same condition, so they are always shown or hidden together.
        txtDownload.setVisibility(isFreeDownload ? View.VISIBLE : View.GONE);
        btnDownload.setVisibility(!isFreeDownload ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showBookIcon(BookIcon icon) {
        iconBook.post(() -> applyBookIcon(icon));
    }

    @Override
    public void setPreviewAvailable(boolean available) {
        btnPreview.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates the favorite state, then refreshes the menu icon.
     */
    @Override
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;

        refreshMenu();
    }

    @Override
    public void showLoanButton(int typeButton) {
        btnLoan.setTypeButton(typeButton);
        btnLoan.setVisibility(View.VISIBLE);
        // Posted so the loan button has been measured by the time animateBottomGuideline reads its
        // height.
        mGuideBottomButtons.post(this::animateBottomGuideline);
    }

    @Override
    public void openResourceUrl(String url) {
        if(url.contains("<iframe")){
            openUrl(ReaderUtils.extractUrl(url));
        }else if (url.contains(".zip")) {
            startActivity(new UrlIntent(url));
        } else {
            if (isBouncerActive)
                url = UserPreferences.getInstance().getLibraryUrl().concat("/opac/bouncer.jsp?url=").concat(Uri.encode(url));
            openUrl(url);
        }
    }

    /**
     * Scans the stored copies in order and opens the first one whose id equals copyId. When none
     * match, nothing happens.
     */
    @Override
    public void showPhysicalCopy(String copyId) {
        for (PhysicalItems.PhysicalItem physical : physicalRecords) {
            if (physical.getId().equals(copyId)) {
                navigator.showPhysicalInfo(physical);
                break;
            }
        }
    }

    @Override
    public void setRating(float value) {
        // Posted so the star value is applied on the rating bar's queue.
        if (ratingBar != null)
            ratingBar.post(() ->
                    setRatingValue(value));
    }

    @Override
    public void showReviews(List<Review> reviews) {
        // Runs populateReviews through runOnUiThread, since it updates adapters and views.
        runOnUiThread(() -> populateReviews(reviews));
    }

    @OnClick(es.velvitro.mirasur.R.id.btnShowMoreReview)
    @Override
    public void onShowMoreReview()
    {
        // Nothing opens before the first showReviews call, because the review copy is still null
        // then.
        if(reviews!=null)
            navigator.showAllComments(reviews);
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same range and with the same flags. A tap
     * then goes to openRecordFromLink instead of a browser. The new span is added before the old
     * one is removed, so the range never loses its link.
     */
    protected void makeLinksClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                openRecordFromLink(span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Renders the HTML, turns every link in it into an in-app record link, and installs
     * LinkMovementMethod, without which the ClickableSpans would not receive taps.
     */
    protected void setHtmlText(TextView textView, String text) {
        CharSequence sequence = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

        for (URLSpan span : urls) {
            makeLinksClickable(strBuilder, span);
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({es.velvitro.mirasur.R.id.btnShowPhysical, es.velvitro.mirasur.R.id.btnShowPhysicalMagazine, es.velvitro.mirasur.R.id.btnShowPhysicalDescendients, es.velvitro.mirasur.R.id.btnIssueDates})
    public void clickMoreBooks(View view) {
        // The presenter is told about every show-more tap before the matching navigator screen is
        // opened.
        presenter.onShowMoreClicked();
        switch (view.getId()) {
            case es.velvitro.mirasur.R.id.btnShowPhysical:
                navigator.showPhysicalItems(physicalRecords,this);
                break;
            case es.velvitro.mirasur.R.id.btnShowPhysicalMagazine:
                navigator.showPhysicalFascicles(magazineRecords);
                break;
            case es.velvitro.mirasur.R.id.btnShowPhysicalDescendients:
                navigator.showPhysicalDescendants(descendantRecords);
                break;
            case es.velvitro.mirasur.R.id.btnIssueDates:
                navigator.showIssueDates(record);
                break;
        }

    }

    @OnClick(es.velvitro.mirasur.R.id.txtAutor)
    public void onClick(View view) {
        if (!isClickBlocked && !issueDatesVisible) {
            // Wraps the author in double quotes and uses the "author:" field prefix. For example,
            // Ana Ruiz is searched as "Ana Ruiz" in the author field.
            navigator.openSearch("\"" + txtAutor.getText().toString() + "\"", "author:");
        }
    }

    @Override
    public void showReviewSummary(RecordRating recordRating) {
        valueRating.setValue(recordRating.getTotalCount());
        // The "#.#" pattern keeps at most one decimal and drops a trailing zero, so 3.67 shows as
        // "3.7" and 4.0 as "4".
        meanRating.setText(new DecimalFormat("#.#").format(recordRating.getAverage()));
        ratingSummary.post(() ->
                setSummaryRating(recordRating));

        if (ReaderUtils.isTabletDevice()) {
            value1.setText(String.valueOf((recordRating.getFirstLevelCount())));
            value2.setText(String.valueOf((recordRating.getSecondLevelCount())));
            value3.setText(String.valueOf((recordRating.getThirdLevelCount())));
            value4.setText(String.valueOf((recordRating.getFourthLevelCount())));
            value5.setText(String.valueOf((recordRating.getFifthLevelCount())));
        }
        // Each bar's maximum is the total count, so its fill is that level's share of the total.
        // With 20 ratings and 5 at the first level, pb1 is a quarter full. A total of 0 leaves
        // every bar empty.
        pb1.setMax(recordRating.getTotalCount());
        pb1.setProgress(recordRating.getFirstLevelCount());

        pb2.setMax(recordRating.getTotalCount());
        pb2.setProgress(recordRating.getSecondLevelCount());

        pb3.setMax(recordRating.getTotalCount());
        pb3.setProgress(recordRating.getThirdLevelCount());

        pb4.setMax(recordRating.getTotalCount());
        pb4.setProgress(recordRating.getFourthLevelCount());

        pb5.setMax(recordRating.getTotalCount());
        pb5.setProgress(recordRating.getFifthLevelCount());
    }

    /**
     * Sends the rating to the presenter only when it is non-null, but always reloads the ratings
     * for recordId afterward.
     */
    public void submitRating(RecordRating rating) {
        if (rating != null ) {
            presenter.updateRating(rating);
        }
        presenter.loadRatings(recordId);

    }

    @Override
    public void showPhysicalInfo(PhysicalItems physicalItems) {
        if (physicalItems.getPhysicals() != null && physicalItems.getPhysicals().size() > 0) {
            physicalRecords = physicalItems.getPhysicals();
            physicalFrameView.setVisibility(View.VISIBLE);
            // The "show all" button appears only when there are more than three copies. For
            // example, 5 copies show it and 3 copies do not.
            btnShowPhysical.setVisibility(physicalItems.getPhysicals().size() > 3?View.VISIBLE:View.GONE);
            physicalFrameView.bind(physicalRecords , this);
        }
        if (physicalItems.getMagazines() != null && physicalItems.getMagazines().size() > 0) {
            magazineRecords = physicalItems.getMagazines();
            btnShowPhysicalMagazine.setVisibility(View.VISIBLE);
        }
        if (physicalItems.getDescendants() != null && physicalItems.getDescendants().size() > 0) {
            descendantRecords = physicalItems.getDescendants();
            btnShowPhysicalDescendients.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecordSections(boolean showDetails, boolean showAvailability, boolean showSubjects, boolean showExperiences) {
        // The three adapters are refreshed before the visibility changes, so lists that become
        // visible show current data.
        presenter.getDetailsAdapter().refresh();
        presenter.getSubjectsAdapter().refresh();
        presenter.getAvailabilityAdapter().refresh();
        mDetailsRecyclerView.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        mSubjetcsRecyclerView.setVisibility(showSubjects ? View.VISIBLE : View.GONE);
        rvAssociatedExperiences.setVisibility(showExperiences ? View.VISIBLE : View.GONE);
        tvPromptLeaningExperience.setVisibility(showExperiences ? View.VISIBLE : View.GONE);
        viewSeparate3.setVisibility(showExperiences ? View.VISIBLE : View.GONE);
        // The availability list appears only when the presenter asks for it and the
        // has_record_copy_available resource is true.
        mAvailabilityRecyclerView.setVisibility(!showAvailability || !hasRecordCopyAvailable ? View.GONE : View.VISIBLE);
        // Reaching this call also ends the loading overlay, because it marks the point where all
        // sections have been decided.
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Runs before onCreateView, so the navigator and the record arguments are ready when the
     * presenter is built and loadRecord runs. The presenter is created here with a possibly null
     * navigator.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() instanceof RecordView) {
            navigator = (RecordView) getParentFragment();

            if (getParentFragment().getArguments() != null) {
                record = getParentFragment().getArguments().getParcelable("bundler_record");
                recordId = getParentFragment().getArguments().getString("bundler_record_id");
                registerVisit = getParentFragment().getArguments().getString("bundle_register_visit");
            }
        }

        presenter = new RecordPresenter(this, navigator, getContext());
    }

    /**
     * On tablets, a one-time layout listener measures the cover column. Its bottom is the lowest
     * of the availability list, the download button and the cover, and the scroll threshold is the
     * carousel top minus that bottom. For example, a carousel top of 1500 and a column bottom of
     * 1200 give a threshold of 300.
     */
    @Override
    public void onRecordShown() {
        presenter.getCarouselAdapter().refresh();
        if (ReaderUtils.isTabletDevice()) {
            mCarousel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int coverColumnBottom = Math.max(mAvailabilityRecyclerView.getBottom(), Math.max(btnDownload.getBottom(), imgCover.getBottom()));
                    int detailsBottom = mDetailsRecyclerView.getBottom();

                    scrollThreshold = mCarousel.getTop() - coverColumnBottom;
                    ConstraintSet set = new ConstraintSet();

                    // When the cover column reaches lower than the details list, the carousel
                    // hangs below the download button. Otherwise it hangs below the experiences
                    // list.
                    if (coverColumnBottom > detailsBottom) {
                        set.clone(constraintGroup);
                        set.connect(es.velvitro.mirasur.R.id.rvCarousel, ConstraintSet.TOP, es.velvitro.mirasur.R.id.btnDownload, ConstraintSet.BOTTOM, 0);
                    } else {
                        constraintGroup.setId(View.generateViewId());
                        set.clone(constraintGroup);
                        set.connect(es.velvitro.mirasur.R.id.rvCarousel, ConstraintSet.TOP, es.velvitro.mirasur.R.id.rvAssociatedExperiences, ConstraintSet.BOTTOM, 0);
                    }
                    set.applyTo(constraintGroup);
                    // The listener removes itself after the first layout, so later layouts keep
                    // these constraints.
                    mCarousel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }
        // The separators and the rating and review blocks are shown only once the record has been
        // shown.
        separator1.setVisibility(View.VISIBLE);
        separator2.setVisibility(View.VISIBLE);
        layoutRating.setVisibility(View.VISIBLE);

        layoutReview.setVisibility(View.VISIBLE);
    }

    /**
     * Each list is skipped when its view is absent. Details and availability use two-column grids,
     * subjects and experiences wrap as rows with Flexbox, and images scroll horizontally. Reviews
     * also scroll horizontally and are the only list here with nested scrolling enabled. The
     * others have nested scrolling turned off, so they scroll with the outer NestedScrollView.
     */
    @Override
    public void setupLists() {
        if (mDetailsRecyclerView != null) {
            mDetailsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mDetailsRecyclerView.setAdapter(presenter.getDetailsAdapter());
            mDetailsRecyclerView.setNestedScrollingEnabled(false);
        }
        if (mAvailabilityRecyclerView != null) {
            mAvailabilityRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mAvailabilityRecyclerView.setAdapter(presenter.getAvailabilityAdapter());
            mAvailabilityRecyclerView.setNestedScrollingEnabled(false);
        }
        if (mCarousel != null) {
            mCarousel.setLayoutManager(new ActivityLinearLayoutManager(activity));
            mCarousel.setAdapter(presenter.getCarouselAdapter());
            mCarousel.setNestedScrollingEnabled(false);
        }
        if (mSubjetcsRecyclerView != null) {
            FlexboxLayoutManager subjectsLayoutManager = new FlexboxLayoutManager(activity);
            subjectsLayoutManager.setFlexDirection(FlexDirection.ROW);
            subjectsLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            mSubjetcsRecyclerView.setLayoutManager(subjectsLayoutManager);
            mSubjetcsRecyclerView.setAdapter(presenter.getSubjectsAdapter());
            mSubjetcsRecyclerView.setNestedScrollingEnabled(false);
        }
        if (rvAssociatedExperiences != null) {
            FlexboxLayoutManager experiencesLayoutManager = new FlexboxLayoutManager(activity);
            experiencesLayoutManager.setFlexDirection(FlexDirection.ROW);
            experiencesLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvAssociatedExperiences.setLayoutManager(experiencesLayoutManager);
            rvAssociatedExperiences.setAdapter(presenter.getExperiencesAdapter());
            rvAssociatedExperiences.setNestedScrollingEnabled(false);
        }
        if (mCarrouselImages != null) {
            LinearLayoutManager imagesLayoutManager = new ActivityLinearLayoutManager(activity);
            imagesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCarrouselImages.setLayoutManager(imagesLayoutManager);
            mCarrouselImages.setAdapter(presenter.getImagesAdapter());
            mCarrouselImages.setNestedScrollingEnabled(false);
        }
        if (carouselReview != null) {
            carouselReview.setLayoutManager(new ActivityLinearLayoutManager(activity));
            // This second layout manager replaces the first, so the review carousel scrolls
            // horizontally.
            carouselReview.setLayoutManager(new ActivityLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            carouselReview.setAdapter(presenter.getReviewsAdapter());
            carouselReview.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Set only on phones, to 45% of the screen height, so a 2000 px screen gives 900. It is the
     * collapsed cover guideline position, and setupCoverClick adds the expanded distance to it.
     */
    private int guidelineOffset;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(es.velvitro.mirasur.R.layout.fragment_record_info, container, false);
        // Binding must come first, because every later step here touches the bound views.
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);
        setToolbarTitle("");

        // Replaces the presenter built in onAttach with one that uses the activity as its context,
        // keeping the same navigator.
        presenter = new RecordPresenter(this, navigator, activity);

        if (!ReaderUtils.isTabletDevice()) {
            guidelineOffset = (int) Math.round(App.getScreenHeight() * 0.45);


            Guideline guideline = view.findViewById(es.velvitro.mirasur.R.id.guideline);
            if (null != guideline) {
                guideline.setGuidelineBegin(guidelineOffset);
                setupCoverClick();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tabletGuideline = view.findViewById(es.velvitro.mirasur.R.id.guideTablet);
                setupScrollListener();
            }
            // On tablets the root view is forced to the full screen width. The listener stays
            // registered while the measured width already matches, and removes itself only after
            // it has applied a new width.
            view.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (view.getMeasuredWidth() != App.getScreenWidth()) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                                layoutParams.width = App.getScreenWidth();
                                view.setLayoutParams(layoutParams);
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
        }

        AnalyticsTracker.getInstance().trackEvent("event_book_record");
        setupCoverClick();
        // Loading starts only after the views are bound and set up, so the presenter's callbacks
        // find their views ready.
        loadRecord();

        // Uses the configured learning-experience title, or the built-in string when that title is
        // empty.
        tvPromptLeaningExperience.setText( UserPreferences.getInstance().getConfiguration().getLearningExperienceTitle().isEmpty()
                ? getString(es.velvitro.mirasur.R.string.REUSABLE_KEY_LEARNING_EXPERIENCE)
                : UserPreferences.getInstance().getConfiguration().getLearningExperienceTitle());

        return view;
    }

    @OnClick(es.velvitro.mirasur.R.id.btnDownload)
    public void onDownloadPreview(View view) {
        presenter.download();
    }

    @Override
    public void hideActionProgress() {
        // Checks for null because the view may not be bound, and posts so the overlay is hidden on
        // the view's queue.
        if (mLoadingView != null)
            mLoadingView.post(() -> hideLoading());

    }

    @Override
    public void showActionProgress() {
        mLoadingView.post(this::showLoading);
    }

    /**
     * Dispatches on the loan button's current type. Loan and hold go to the presenter with no
     * argument. On-loan shows progress and asks the LibraryFragment instance to delete the item by
     * record id. Cancel-hold cancels through the presenter. Visualize opens an image gallery at
     * index 0, an external resource or the reader, falling back to the reader when the format is
     * null. All three download types call download.
     */
    @OnClick(es.velvitro.mirasur.R.id.btnLoan)
    public void onClickLoan(View view) {
        if (btnLoan.getTypeButton() == ButtonView.ButtonType.LOAN.getValue()) {
            presenter.loan(null);
        } else if (btnLoan.getTypeButton() == ButtonView.ButtonType.HOLD.getValue()) {
            presenter.hold(null);
        } else if (btnLoan.getTypeButton() == ButtonView.ButtonType.ONLOAN.getValue()) {
            showActionProgress();
            LibraryFragment.getInstance().deleteItem(record.getId());
        } else if (btnLoan.getTypeButton() == ButtonView.ButtonType.CANCEL_HOLD.getValue()) {
            presenter.cancelHold();
        } else if (btnLoan.getTypeButton() == ButtonView.ButtonType.VISUALIZE.getValue()) {
            if (record.getFormat() != null) {
                if (record.getFormat().isImageGallery()) {
                    presenter.registerGalleryVisualization(RecordItem.RECORD_SCREEN.getValue());
                    new ImageGallery(getContext(),
                            presenter.getGalleryImages(),
                            0).show();
                } else if (record.getFormat().isExternalResource()) {
                    showActionProgress();
                    presenter.registerVisualization(RecordItem.RECORD_SCREEN.getValue());
                    presenter.openResource(record.getResource());
                } else {
                    openVisualizer();
                }
            } else {
                openVisualizer();
            }
        } else if (btnLoan.getTypeButton() == ButtonView.ButtonType.DOWNLOAD_EPUB.getValue()) {
            presenter.download();
        } else if (btnLoan.getTypeButton() == ButtonView.ButtonType.DOWNLOAD_PDF.getValue()) {
            presenter.download();
        } else if (btnLoan.getTypeButton() == ButtonView.ButtonType.DOWNLOAD.getValue()) {
            presenter.download();
        }
    }

    @OnClick(es.velvitro.mirasur.R.id.btnPreview)
    public void onClickPreview(View view) {
        presenter.preview();
    }


    @OnClick(es.velvitro.mirasur.R.id.btnAddReview)
    public void onAddReview(View view) {
        ReviewDialog customDialogAddBookReview = new ReviewDialog(activity,
              record);
        customDialogAddBookReview.show();

    }

    @OnTouch(es.velvitro.mirasur.R.id.rating_app)
    public void onClickRating(MotionEvent event) {
        // Reacts only to ACTION_UP, so a touch opens one dialog rather than one per move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ReviewDialog customDialogAddBookReview = new ReviewDialog(activity,
                    record);
            customDialogAddBookReview.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first keeps repeated menu creation from adding duplicate items.
        if (menu != null)
            menu.clear();

        menuInflater.inflate(es.velvitro.mirasur.R.menu.toolbar_record_title, menu);
        MenuItem item = menu.findItem(es.velvitro.mirasur.R.id.action_shared);
        item.setVisible(presenter.isShareEnabled());
        this.menu = menu;
        // Storing the menu before refreshMenu lets the favorite icon reflect a state that was set
        // earlier.
        refreshMenu();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the screen is shown again, the footer is reloaded from the stored preferences.
        if (!hidden) {
            activity.onRecordScreenShown();
            showFooter(UserPreferences.getInstance().getFooter());
        } else {
            // The footer is hidden with the screen and loaded again when it shows; its WebView is
            // destroyed with the view.
            if (wbFooter != null) {
                wbFooter.setVisibility(View.GONE);
            }
            activity.onRecordScreenHidden();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView before the fragment's view is torn down.
        wbFooter.destroy();
        super.onDestroyView();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the loading overlay is visible, every menu action is ignored and reported as not
        // handled.
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            switch (item.getItemId()) {
                case es.velvitro.mirasur.R.id.action_favorite: {
                    // Removes the favorite when it is set and adds it otherwise. The analytics
                    // event is sent only when adding.
                    if (isFavorite) {
                        presenter.removeFavorite();
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("book_record_favorite");
                        presenter.addFavorite();
                    }
                    return true;
                }
                case es.velvitro.mirasur.R.id.action_shared: {
                    // Builds the catalogue URL from the record's title and id when there is one.
                    // Otherwise it uses the on-screen title and recordId. The share text is the
                    // filled template, a newline, then this URL.
                    String shareUrl = record != null ? UserPreferences.getInstance().getOpacUrl(record.getTitle(), record.getId()) : UserPreferences.getInstance().getOpacUrl(getTitleText(), recordId);

                    ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
                    builder.setType("text/plain");
                    builder.setChooserTitle(record != null ? record.getTitle() : getString(es.velvitro.mirasur.R.string.share_via));
                    builder.setText(buildShareText().concat(shareUrl));
                    builder.startChooser();
                    return true;
                }
                default: {
                    return false;
                }
            }
        }
        return false;
    }

}
