/*
 * Runs the onboarding form: an intro with a greeting and a Start button, then a pager of question
 * pages followed by one closing page, with a page counter and a tick progress bar. The activity
 * hands loading, per-page selections and submission to a presenter, and it implements
 * OnboardingView so that what is shown can be switched through those methods. Pages change only
 * through the Continue and Return buttons, and every page change refreshes the buttons, the
 * counter and the progress bar. The activity ends with RESULT_OK after answering or
 * RESULT_CANCELED when skipped, and both echo the who_open_activity extra back to the caller.
 */
package velvitro.reader.onboarding.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.warkiz.tickseekbar.TickSeekBar;

import app.ui.navigation.BaseActivity;
import app.onboarding.presenter.OnboardingPresenter;

import es.velvitro.mirasur.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import velvitro.reader.main.model.network.config.ConfigurationResponse.OnboardingQuestionsResponse.OnboardingQuestion;
import velvitro.reader.utils.analytics.AnalyticsTracker;
import velvitro.reader.utils.widgets.ButtonView;

public class OnBoardingActivity extends BaseActivity implements QuestionFragment.Callback, OnboardingView {

    @BindView(R.id.clIntro)
    ConstraintLayout clIntro;
    @BindView(R.id.clQuestionsContainer)
    ConstraintLayout clQuestionsContainer;
    @BindView(R.id.lyPageCounter)
    LinearLayout lyPageCounter;
    @BindView(R.id.vpQuestions)
    ViewPager2 vpQuestions;
    @BindView(R.id.tvUser)
    AppCompatTextView tvUser;
    @BindView(R.id.btStart)
    ButtonView btStart;
    @BindView(R.id.tvNotShowEver)
    AppCompatTextView tvNotShowEver;
    @BindView(R.id.close_button)
    AppCompatImageView btClose;
    @BindView(R.id.tvCurrentPage)
    AppCompatTextView tvCurrentPage;
    @BindView(R.id.tvTotalPages)
    AppCompatTextView tvTotalPages;
    @BindView(R.id.tvReturn)
    AppCompatTextView tvReturn;
    @BindView(R.id.tvContinue)
    AppCompatTextView tvContinue;
    @BindView(R.id.btSave)
    ButtonView btSave;
    @BindView(R.id.tsProgress)
    TickSeekBar tsProgress;
    @BindView(R.id.viewProgress)
    View viewProgress;

    /**
     * Created in onCreate; setSelection and hasSelections are passed page indexes, not question
     * ids.
     */
    private OnboardingPresenter presenter;
    /**
     * Stays null until showQuestions runs. Its count, which is the number of questions plus one,
     * drives the page callback, the counter and the progress bar.
     */
    private QuestionPagerAdapter questionAdapter;

    private void disablePageSwiping() {
        // With user swiping turned off, pages change only through the setCurrentItem calls in the
        // Continue and Return handlers.
        vpQuestions.setUserInputEnabled(false);
    }

    private void setupPageChangeListener() {
        vpQuestions.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    hideReturn();
                } else {
                    showReturn();
                }

                // The last index is the extra closing page, so that page offers Save in place of
                // Continue.
                if (position == questionAdapter.getItemCount() - 1) {
                    hideContinue();
                    showSave();
                } else {
                    hideSave();
                    showContinue();
                    // Continue stays greyed out until the presenter reports a selection for this
                    // page index.
                    setContinueEnabled(presenter.hasSelections(position));
                }

                updatePageCounter();
                updateProgress(position);
            }
        });
    }

    private void initPresenter() {
        presenter.initView();
    }

    private void updateProgress(int currentPage) {
        if (questionAdapter.getItemCount() - 1 > 0) {
            // Maps the page index onto 0 to 100 using integer division. With 3 questions there are
            // 4 pages and the divisor is 3, so page 2 gives 200 / 3 = 66 and the closing page 3
            // gives 100.
            tsProgress.setProgress(currentPage * 100 / (questionAdapter.getItemCount() - 1));
        } else {
            // With no questions, only the closing page exists and the divisor would be 0, so the
            // bar is filled straight away.
            tsProgress.setProgress(100);
        }
    }

    private void updatePageCounter() {
        // Both numbers are padded to two digits and the total includes the closing page, so index
        // 0 of 4 pages reads 01 and 04.
        tvCurrentPage.setText(String.format(Locale.ROOT, "%02d", vpQuestions.getCurrentItem() + 1));
        tvTotalPages.setText(String.format(Locale.ROOT, "%02d", questionAdapter.getItemCount()));
    }

    private void setContinueEnabled(boolean enabled) {
        if (enabled) {
            tvContinue.setEnabled(true);
            tvContinue.setAlpha(1f);
        } else {
            tvContinue.setEnabled(false);
            // setEnabled(false) is what stops the clicks; the lower alpha only marks the disabled
            // state.
            tvContinue.setAlpha(0.38f);
        }
    }

    @Override
    public void showIntro() {
        clIntro.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishAnswered() {
        Intent resultIntent = new Intent();
        // getExtras() must not be null here, so the activity has to be started with extras. A
        // missing who_open_activity key reads as 0 and is passed back as 0.
        resultIntent.putExtra("who_open_activity", getIntent().getExtras().getInt("who_open_activity"));
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void hidePageCounter() {
        lyPageCounter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideProgressBar() {
        tsProgress.setVisibility(View.INVISIBLE);
    }


    public void hideContinue() {
        tvContinue.setVisibility(View.GONE);
    }

    public void hideReturn() {
        tvReturn.setVisibility(View.GONE);
    }

    @Override
    public void hideQuestions() {
        clQuestionsContainer.setVisibility(View.GONE);
    }

    public void hideSave() {
        btSave.setVisibility(View.GONE);
    }

    public void setupTicks(int numTicks) {
        // Setting a listener makes the overlay clickable, so it takes taps that would otherwise
        // reach the views beneath it.
        viewProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Do nothing
            }
        });
        tsProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Do nothing
            }
        });
        // One tick per page, the closing page included, which matches the counter's total.
        tsProgress.setTickCount(numTicks);
    }

    @Override
    public void finishSkipped() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("who_open_activity", getIntent().getExtras().getInt("who_open_activity"));
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    public void showContinue() {
        tvContinue.setVisibility(View.VISIBLE);
    }

    public void showReturn() {
        tvReturn.setVisibility(View.VISIBLE);
    }

    public void showSave() {
        btSave.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnswerSelected(int questionId, ArrayList<String> selectedIds) {
        // The selection is stored under the current page index, the same key hasSelections is
        // asked about when that page is shown.
        presenter.setSelection(vpQuestions.getCurrentItem(), selectedIds);
        // Continue is enabled for any reported answer, an empty list included.
        setContinueEnabled(true);
    }

    @Override
    public void showQuestions(List<OnboardingQuestion> questionList) {
        // The adapter is built only on the first call; a later call reattaches the same adapter
        // and keeps the first question list.
        if (questionAdapter == null) questionAdapter = new QuestionPagerAdapter(OnBoardingActivity.this, questionList);
        vpQuestions.setAdapter(questionAdapter);

        setupTicks(questionAdapter.getItemCount());

        clQuestionsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressBar() {
        tsProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPageCounter() {
        lyPageCounter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIntro() {
        clIntro.setVisibility(View.GONE);
    }

    @OnClick(R.id.btStart)
    protected void onClickBtStart(View v) {
        presenter.loadData();
    }

    @OnClick(R.id.close_button)
    protected void onClickClose(View v) {
        // Closing records the ignore event and leaves with RESULT_CANCELED; Back leaves the same
        // way but records no event.
        AnalyticsTracker.getInstance().trackEvent("event_ignore_onboarding_form");
        finishSkipped();
    }

    @Override
    public void onBackPressed() {
        // Back leaves as the close button does, with the result the caller reads.
        finishSkipped();
    }

    @OnClick(R.id.tvContinue)
    protected void onClickContinue(View v) {
        // Moves one page forward with animation; onPageSelected then refreshes the buttons, the
        // counter and the progress bar.
        vpQuestions.setCurrentItem(vpQuestions.getCurrentItem() + 1, true);
    }

    @OnClick(R.id.tvNotShowEver)
    protected void onClickNotShowEver(View v) {
        AnalyticsTracker.getInstance().trackEvent("event_skip_onboarding_form");
        // This handler only records the event and calls the presenter; it does not finish the
        // activity itself.
        presenter.submitNever();
    }

    @OnClick(R.id.tvReturn)
    protected void onClickReturn(View v) {
        // Return is hidden on page 0, so it can only be pressed where a previous page exists.
        vpQuestions.setCurrentItem(vpQuestions.getCurrentItem() - 1, true);
    }

    @OnClick(R.id.btSave)
    protected void onClickSave(View v) {
        AnalyticsTracker.getInstance().trackEvent("event_send_onboarding_form");
        presenter.submitAnswers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_on_boarding);
        // Fills every @BindView field, and each later call in onCreate and every view method reads
        // those fields.
        ButterKnife.bind(this);

        presenter = new OnboardingPresenter(this);
        initPresenter();
        setupPageChangeListener();
        disablePageSwiping();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public void showGreeting(String userName) {
        // The ONBOARDING_DEAR_USER string is the format pattern and the user name is its argument.
        tvUser.setText(String.format(Locale.ROOT, getString(R.string.ONBOARDING_DEAR_USER), userName));
    }

    /**
     * Serves question pages by index with one closing page after them, and keeps the list it was
     * given rather than a copy.
     */
    private class QuestionPagerAdapter extends FragmentStateAdapter {
        private final List<OnboardingQuestion> questions;

        public QuestionPagerAdapter(FragmentActivity fragmentActivity, List<OnboardingQuestion> questionList) {
            super(fragmentActivity);
            this.questions = questionList;
        }

        @Override
        public Fragment createFragment(int position) {
            // One extra page follows the questions
            if (position == getItemCount() - 1) {
                return LastPageFragment.newInstance();
            } else {
                return QuestionFragment.newInstance(position);
            }
        }

        @Override
        public int getItemCount() {
            // Adds one for the closing page, so an empty question list still gives one page.
            return questions.size() + 1;
        }
    }
}
