/*
 * Holds the views of the fragment_more layout: the patron's photo, name and account line, a set of
 * text rows for the menu entries, and a notification entry with its own label and value. A
 * subclass finds the views in the inflated layout and hands them all to the protected constructor,
 * which keeps each in a final field. This class declares no variable setters, so the screen reads
 * these fields and sets texts, visibility and clicks on them itself. The static inflate methods
 * inflate the layout through the data binding library and cast the result to this type.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of layout/fragment_more (the More menu): the patron's header and the menu rows.
 */
public abstract class NavDrawerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView account;
    /**
     * A CircleUserPhoto from the app's own widgets rather than a plain image view, so setting the
     * photo goes through that class.
     */
    @NonNull
    public final velvitro.reader.utils.widgets.CircleUserPhoto circleUserLogo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView3;
    /**
     * The nav-prefixed text views are the menu rows; each field is final and non-null, so a row
     * can be hidden on screen but never dropped from the binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navBookclub;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navChallenges;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navGamification;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navHelp;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navHistory;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navHold;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navInfo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navIntroduction;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navLists;
    /**
     * Unlike the other entries this one is a ConstraintLayout, not a text view; its label and
     * value are the two separate text views that follow, which the screen sets on their own.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout navNotification;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navNotificationLabel;
    /**
     * A text view of its own, so the value can change without rewriting the label.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navNotificationValue;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navOnBoarding;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navPurchaseSuggestion;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navRecommend;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navRecommended;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navReminder;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navStatistics;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navSupport;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView navVisualization;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView settings;
    /**
     * A Space draws nothing and only takes up room in the layout.
     */
    @NonNull
    public final android.widget.Space space;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView userName;
    /**
     * A plain View with no content of its own, kept so the screen can change it like the other
     * fields.
     */
    @NonNull
    public final android.view.View viewSeparateMonth;

    /**
     * Takes the views in the same order as the fields are declared; the caller must keep exactly
     * this order, since most parameters share the type AppCompatTextView and a swapped pair would
     * still compile.
     */
    protected NavDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView account,
            velvitro.reader.utils.widgets.CircleUserPhoto circleUserLogo,
            androidx.appcompat.widget.AppCompatImageView imageView3,
            androidx.appcompat.widget.AppCompatTextView navBookclub,
            androidx.appcompat.widget.AppCompatTextView navChallenges,
            androidx.appcompat.widget.AppCompatTextView navGamification,
            androidx.appcompat.widget.AppCompatTextView navHelp,
            androidx.appcompat.widget.AppCompatTextView navHistory,
            androidx.appcompat.widget.AppCompatTextView navHold,
            androidx.appcompat.widget.AppCompatTextView navInfo,
            androidx.appcompat.widget.AppCompatTextView navIntroduction,
            androidx.appcompat.widget.AppCompatTextView navLists,
            androidx.constraintlayout.widget.ConstraintLayout navNotification,
            androidx.appcompat.widget.AppCompatTextView navNotificationLabel,
            androidx.appcompat.widget.AppCompatTextView navNotificationValue,
            androidx.appcompat.widget.AppCompatTextView navOnBoarding,
            androidx.appcompat.widget.AppCompatTextView navPurchaseSuggestion,
            androidx.appcompat.widget.AppCompatTextView navRecommend,
            androidx.appcompat.widget.AppCompatTextView navRecommended,
            androidx.appcompat.widget.AppCompatTextView navReminder,
            androidx.appcompat.widget.AppCompatTextView navStatistics,
            androidx.appcompat.widget.AppCompatTextView navSupport,
            androidx.appcompat.widget.AppCompatTextView navVisualization,
            androidx.appcompat.widget.AppCompatTextView settings,
            android.widget.Space space,
            androidx.appcompat.widget.AppCompatTextView userName,
            android.view.View viewSeparateMonth) {
        // The component and local field count go straight to ViewDataBinding; this class watches
        // no observables itself.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view is stored as given; nothing here checks for null despite the @NonNull fields,
        // so the caller must pass the views found in the layout.
        this.account = account;
        this.circleUserLogo = circleUserLogo;
        this.imageView3 = imageView3;
        this.navBookclub = navBookclub;
        this.navChallenges = navChallenges;
        this.navGamification = navGamification;
        this.navHelp = navHelp;
        this.navHistory = navHistory;
        this.navHold = navHold;
        this.navInfo = navInfo;
        this.navIntroduction = navIntroduction;
        this.navLists = navLists;
        this.navNotification = navNotification;
        this.navNotificationLabel = navNotificationLabel;
        this.navNotificationValue = navNotificationValue;
        this.navOnBoarding = navOnBoarding;
        this.navPurchaseSuggestion = navPurchaseSuggestion;
        this.navRecommend = navRecommend;
        this.navRecommended = navRecommended;
        this.navReminder = navReminder;
        this.navStatistics = navStatistics;
        this.navSupport = navSupport;
        this.navVisualization = navVisualization;
        this.settings = settings;
        this.space = space;
        this.userName = userName;
        this.viewSeparateMonth = viewSeparateMonth;
    }

    /**
     * Passes on the default component the data binding library holds, which is null unless one was
     * set.
     */
    @NonNull
    public static NavDrawerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NavDrawerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout is fragment_more; the cast holds only if that layout's binding is a subclass
        // of this type.
        return (NavDrawerBinding)inflateInternal(inflater, es.velvitro.mirasur.R.layout.fragment_more, root, attachToRoot, component);
    }
}
