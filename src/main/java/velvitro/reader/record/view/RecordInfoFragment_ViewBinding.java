/*
 * The constructor looks up each view of the record screen by id under the given root and stores it
 * in the matching field of the target fragment. It attaches listeners that call the fragment's
 * handlers and copies a few strings and flags from resources. unbind clears the view fields and
 * the target, and can run only once. The fragment can use its view fields between construction and
 * unbind.
 */
package velvitro.reader.record.view;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.record.view.widget.PhysicalFrameView;
import velvitro.reader.utils.widgets.ButtonView;
import velvitro.reader.utils.widgets.TextViewWithValue;
import velvitro.reader.utils.widgets.ThumbnailImageView;

/**
 * Connects each record-screen field to its view, string or flag by id and routes the clicks and
 * the rating bar's touches to the matching handlers.
 */
public class RecordInfoFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; while it is non-null the bindings are live.
   */
  private RecordInfoFragment target;

  /**
   * Every lookup is required: a missing id, or a view of another type, stops construction with an
   * error naming the field. Layout and fields must therefore stay in step.
   */
  public RecordInfoFragment_ViewBinding(RecordInfoFragment target, View source) {
    this.target = target;
    // Resources are fetched once for the string and boolean fields further down.
    Resources res = source.getContext().getResources();
    // Reused for each view that also gets a listener: the view is found first, then cast into its
    // field, then given the listener.
    View view;
    // Fields without a listener are found and cast in one call.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", AppCompatTextView.class);
    // The description names both the field and the method, so a failed lookup says which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.txtAutor, "field 'txtAutor' and method 'onClick'");
    target.txtAutor = Utils.castView(view, R.id.txtAutor, "field 'txtAutor'", AppCompatTextView.class);
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", AppCompatTextView.class);
    // Custom view types must match what the layout declares, or the cast fails.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ThumbnailImageView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txtDownload, "field 'txtDownload'", AppCompatTextView.class);
    // The five ProgressBar and text pairs are bound in order, from 1 to 5.
    target.pb1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'pb1'", ProgressBar.class);
    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", AppCompatTextView.class);
    target.pb2 = Utils.findRequiredViewAsType(source, R.id.pb2, "field 'pb2'", ProgressBar.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", AppCompatTextView.class);
    target.pb3 = Utils.findRequiredViewAsType(source, R.id.pb3, "field 'pb3'", ProgressBar.class);
    target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", AppCompatTextView.class);
    target.pb4 = Utils.findRequiredViewAsType(source, R.id.pb4, "field 'pb4'", ProgressBar.class);
    target.value4 = Utils.findRequiredViewAsType(source, R.id.value4, "field 'value4'", AppCompatTextView.class);
    target.pb5 = Utils.findRequiredViewAsType(source, R.id.pb5, "field 'pb5'", ProgressBar.class);
    target.value5 = Utils.findRequiredViewAsType(source, R.id.value5, "field 'value5'", AppCompatTextView.class);
    target.valueReview = Utils.findRequiredViewAsType(source, R.id.valueReview, "field 'valueReview'", TextViewWithValue.class);
    target.valueRating = Utils.findRequiredViewAsType(source, R.id.valueRating, "field 'valueRating'", TextViewWithValue.class);
    target.meanRating = Utils.findRequiredViewAsType(source, R.id.meanRating, "field 'meanRating'", AppCompatTextView.class);
    // The rating bar gets a touch listener rather than a click listener, so onClickRating receives
    // every motion event of a touch, down, move and up alike.
    view = Utils.findRequiredView(source, R.id.rating_app, "field 'ratingBar' and method 'onClickRating'");
    target.ratingBar = Utils.castView(view, R.id.rating_app, "field 'ratingBar'", RatingBar.class);
    // The touch handler does not consume the event, so the bar still takes the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        target.onClickRating(event);
        return false;
      }
    });
    // A second RatingBar that gets no listener.
    target.ratingSummary = Utils.findRequiredViewAsType(source, R.id.ratingSummary, "field 'ratingSummary'", RatingBar.class);
    // btnPreview is a ButtonView, like btnLoan, and both take debounced clicks.
    view = Utils.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'onClickPreview'");
    target.btnPreview = Utils.castView(view, R.id.btnPreview, "field 'btnPreview'", ButtonView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPreview(clicked);
      }
    });
    // The WebView is bound with no listener.
    target.wbFooter = Utils.findRequiredViewAsType(source, R.id.wbFooter, "field 'wbFooter'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btnAddReview, "field 'btnAddReview' and method 'onAddReview'");
    target.btnAddReview = Utils.castView(view, R.id.btnAddReview, "field 'btnAddReview'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddReview(clicked);
      }
    });
    // onShowMoreReview takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.btnShowMoreReview, "field 'btnShowMoreReview' and method 'onShowMoreReview'");
    target.btnShowMoreReview = Utils.castView(view, R.id.btnShowMoreReview, "field 'btnShowMoreReview'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowMoreReview();
      }
    });
    target.titleReview = Utils.findRequiredViewAsType(source, R.id.titleReview, "field 'titleReview'", AppCompatTextView.class);
    // Bound as plain View, so only View methods are available through these fields.
    target.layoutRating = Utils.findRequiredViewAsType(source, R.id.layoutRating, "field 'layoutRating'", View.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingView'", View.class);
    target.layoutReview = Utils.findRequiredViewAsType(source, R.id.layoutReview, "field 'layoutReview'", View.class);
    target.carouselReview = Utils.findRequiredViewAsType(source, R.id.carrousel_review, "field 'carouselReview'", RecyclerView.class);
    target.mCarrouselImages = Utils.findRequiredViewAsType(source, R.id.carrouselImages, "field 'mCarrouselImages'", RecyclerView.class);
    target.mCarousel = Utils.findRequiredViewAsType(source, R.id.rvCarousel, "field 'mCarousel'", RecyclerView.class);
    target.mAvailabilityRecyclerView = Utils.findRequiredViewAsType(source, R.id.availabilityRecyclerView, "field 'mAvailabilityRecyclerView'", RecyclerView.class);
    target.mDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.detailsRecyclerView, "field 'mDetailsRecyclerView'", RecyclerView.class);
    target.mSubjetcsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewSubjetcsRecord, "field 'mSubjetcsRecyclerView'", RecyclerView.class);
    target.rvAssociatedExperiences = Utils.findRequiredViewAsType(source, R.id.rvAssociatedExperiences, "field 'rvAssociatedExperiences'", RecyclerView.class);
    // A Guideline is looked up and cast like any other view.
    target.mGuideBottomButtons = Utils.findRequiredViewAsType(source, R.id.guide_bottom_buttons, "field 'mGuideBottomButtons'", Guideline.class);
    // The loan button passes itself to onClickLoan.
    view = Utils.findRequiredView(source, R.id.btnLoan, "field 'btnLoan' and method 'onClickLoan'");
    target.btnLoan = Utils.castView(view, R.id.btnLoan, "field 'btnLoan'", ButtonView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLoan(clicked);
      }
    });
    // Although it is a text view, btnDownload gets a debounced click listener that calls
    // onDownloadPreview.
    view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onDownloadPreview'");
    target.btnDownload = Utils.castView(view, R.id.btnDownload, "field 'btnDownload'", AppCompatTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDownloadPreview(clicked);
      }
    });
    target.iconBook = Utils.findRequiredViewAsType(source, R.id.icn_book, "field 'iconBook'", AppCompatImageView.class);
    // These are resource values, not views. They are read once per binding, and unbind leaves them
    // set.
    target.appName = res.getString(R.string.app_name);
    target.mTitleApp = res.getString(R.string.MKT_TITLE_APP);
    target.mEmptyLabel = res.getString(R.string.EMPTY_LABEL);
    // getBoolean reads the bool resource that matches the device's current configuration.
    target.isBouncerActive = res.getBoolean(R.bool.isBouncerActive);
    // Each lookup is independent, so the order of these bindings does not matter.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // btnIssueDates, btnShowPhysical, btnShowPhysicalMagazine and btnShowPhysicalDescendients all
    // call clickMoreBooks with the clicked view, so that method tells the four apart by the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.btnIssueDates, "field 'btnIssueDates' and method 'clickMoreBooks'");
    target.btnIssueDates = Utils.castView(view, R.id.btnIssueDates, "field 'btnIssueDates'", AppCompatTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMoreBooks(clicked);
      }
    });
    target.separator1 = Utils.findRequiredViewAsType(source, R.id.separator1, "field 'separator1'", View.class);
    target.separator2 = Utils.findRequiredViewAsType(source, R.id.separator2, "field 'separator2'", View.class);
    // Shares clickMoreBooks with btnIssueDates.
    view = Utils.findRequiredView(source, R.id.btnShowPhysical, "field 'btnShowPhysical' and method 'clickMoreBooks'");
    target.btnShowPhysical = Utils.castView(view, R.id.btnShowPhysical, "field 'btnShowPhysical'", AppCompatTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMoreBooks(clicked);
      }
    });
    target.tvPromptLeaningExperience = Utils.findRequiredViewAsType(source, R.id.tvPromptLeaningExperience, "field 'tvPromptLeaningExperience'", AppCompatTextView.class);
    target.viewSeparate3 = Utils.findRequiredViewAsType(source, R.id.viewSeparate3, "field 'viewSeparate3'", View.class);
    target.constraintGroup = Utils.findRequiredViewAsType(source, R.id.constraintGroup, "field 'constraintGroup'", ConstraintLayout.class);
    // Shares clickMoreBooks with btnIssueDates.
    view = Utils.findRequiredView(source, R.id.btnShowPhysicalMagazine, "field 'btnShowPhysicalMagazine' and method 'clickMoreBooks'");
    target.btnShowPhysicalMagazine = Utils.castView(view, R.id.btnShowPhysicalMagazine, "field 'btnShowPhysicalMagazine'", AppCompatTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMoreBooks(clicked);
      }
    });
    // Shares clickMoreBooks with btnIssueDates.
    view = Utils.findRequiredView(source, R.id.btnShowPhysicalDescendients, "field 'btnShowPhysicalDescendients' and method 'clickMoreBooks'");
    target.btnShowPhysicalDescendients = Utils.castView(view, R.id.btnShowPhysicalDescendients, "field 'btnShowPhysicalDescendients'", AppCompatTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMoreBooks(clicked);
      }
    });
    // The custom copy view whose class supplies the describe helper that PhysicalFragment uses for
    // its labels.
    target.physicalFrameView = Utils.findRequiredViewAsType(source, R.id.physicalFrameView, "field 'physicalFrameView'", PhysicalFrameView.class);
    // Read last and, like the other resource values, not cleared by unbind.
    target.hasRecordCopyAvailable = res.getBoolean(R.bool.has_record_copy_available);
  }

  @Override
  public void unbind() {
    // A second call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each view field is set to null so the fragment holds no views after unbind. The string and
    // boolean fields keep their values.
    target.txtTitle = null;
    target.txtAutor = null;
    target.txtDescription = null;
    target.imgCover = null;
    target.txtDownload = null;
    target.pb1 = null;
    target.value1 = null;
    target.pb2 = null;
    target.value2 = null;
    target.pb3 = null;
    target.value3 = null;
    target.pb4 = null;
    target.value4 = null;
    target.pb5 = null;
    target.value5 = null;
    target.valueReview = null;
    target.valueRating = null;
    target.meanRating = null;
    target.ratingBar = null;
    target.ratingSummary = null;
    target.btnPreview = null;
    target.wbFooter = null;
    target.btnAddReview = null;
    target.btnShowMoreReview = null;
    target.titleReview = null;
    target.layoutRating = null;
    target.mLoadingView = null;
    target.layoutReview = null;
    target.carouselReview = null;
    target.mCarrouselImages = null;
    target.mCarousel = null;
    target.mAvailabilityRecyclerView = null;
    target.mDetailsRecyclerView = null;
    target.mSubjetcsRecyclerView = null;
    target.rvAssociatedExperiences = null;
    target.mGuideBottomButtons = null;
    target.btnLoan = null;
    target.btnDownload = null;
    target.iconBook = null;
    target.scrollView = null;
    target.btnIssueDates = null;
    target.separator1 = null;
    target.separator2 = null;
    target.btnShowPhysical = null;
    target.tvPromptLeaningExperience = null;
    target.viewSeparate3 = null;
    target.constraintGroup = null;
    target.btnShowPhysicalMagazine = null;
    target.btnShowPhysicalDescendients = null;
    target.physicalFrameView = null;
    // Cleared last, so the check at the top catches a repeat call.
    target = null;
  }
}
