/*
 * Renders one onboarding question and forwards the user's answers to the host activity. The
 * factory stores the question index in the arguments, and onCreate reads it back and creates the
 * presenter. Once the views are bound, onViewCreated asks the presenter to show the item at that
 * index. The presenter then calls back through QuestionView to set the text, show or hide the
 * description and choose the answer layout, and onResponseSelected relays the selection to the
 * activity's Callback. The Android order of onAttach, onCreate, onCreateView and onViewCreated is
 * what guarantees that the callback, the presenter and the bound views all exist before showItem
 * runs.
 */
package velvitro.reader.onboarding.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;

import app.onboarding.presenter.OnboardingQuestionPresenter;
import es.velvitro.mirasur.R;

public class QuestionFragment extends Fragment implements QuestionView {

    @BindView(R.id.rvResponses)
    protected RecyclerView rvResponses;
    @BindView(R.id.tvQuestion)
    protected AppCompatTextView tvQuestion;
    @BindView(R.id.tvDescription)
    protected AppCompatTextView tvDescription;

    /**
     * Index into the question list; it stays 0 when there are no arguments, and a bundle missing
     * the key also yields 0.
     */
    private int questionPosition;
    private OnboardingQuestionPresenter presenter;
    private Callback callback;

    /**
     * The interface is package-private, so only a type in this package can implement it, and
     * onAttach requires the host activity to be that type.
     */
    interface Callback {
        void onAnswerSelected(int questionId, ArrayList<String> selectedIds);
    }

    public static QuestionFragment newInstance(int position) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt("position_question", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_question, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreate because the presenter's callbacks write to the bound
        // views, which exist only after ButterKnife.bind in onCreateView.
        presenter.showItem(questionPosition);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Callback; otherwise attaching fails with a
        // ClassCastException naming the context.
        try {
            callback = (Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Callback " );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // Uses the same key that newInstance writes.
            questionPosition = getArguments().getInt("position_question");
        }
        // The presenter keeps this fragment as its view, and the adapter it supplies is the one
        // installed in setResponseType.
        presenter = new OnboardingQuestionPresenter(this);
    }

    @Override
    public void setQuestion(String question) {
        tvQuestion.setText(question);
    }

    @Override
    public void showDescription(String description) {
        tvDescription.setVisibility(View.VISIBLE);
        tvDescription.setText(description);
    }

    @Override
    public void hideDescription() {
        tvDescription.setVisibility(View.GONE);
    }

    @Override
    public void setResponseType(String responseType) {
        // Only the exact value "RADIOBUTTON" gives a vertical one-per-row list. Any other type,
        // for example a chip-style one, falls through to a flexbox that lays answers left to right
        // and wraps them onto new lines from the start edge.
        if(responseType.equals("RADIOBUTTON")){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
            rvResponses.setLayoutManager(linearLayoutManager);
        }else{
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(requireContext(), RecyclerView.HORIZONTAL);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvResponses.setLayoutManager(flexboxLayoutManager);
        }

        // The adapter is attached after the layout manager, so the items are laid out with
        // whichever manager was just chosen.
        rvResponses.setAdapter(presenter.getAdapter());
        // Leaves scrolling to any enclosing scroll container instead of letting the list scroll on
        // its own.
        rvResponses.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResponseSelected(int questionId, ArrayList<String> selectedIds) {
        callback.onAnswerSelected(questionId, selectedIds);
    }
}
