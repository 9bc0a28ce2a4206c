/*
 * Shows one onboarding question's answer options as radio rows or as tag chips, chosen once by the
 * response type given to the constructor. Selection is stored on the OnboardingOption objects
 * themselves: toggleItem and deselectItem change that flag and ask for a rebind, and each holder's
 * bindItem redraws the row from it. A tap does not change selection on its own; it only reports
 * the row position to the registered listener, if one is set.
 */
package velvitro.reader.onboarding.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.velvitro.mirasur.R;

import java.util.ArrayList;
import java.util.List;

import velvitro.reader.main.model.network.config.ConfigurationResponse.OnboardingQuestionsResponse.OnboardingQuestion.OnboardingOption;

public class ResponsesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's option objects rather than copies, so selection changes made here also
     * show on the caller's options.
     */
    private final ArrayList<OnboardingOption> items = new ArrayList<>();
    /**
     * The constructor always replaces this value. Any value other than RADIOBUTTON, TAGS included,
     * gives the tag layout, and a null value throws at the first equals call.
     */
    private String responseType = "TAGS";
    private ResponseClickListener listener;


    public ResponsesAdapter(String responseType) {
        this.responseType = responseType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder tests the same private field, which has no setter, so the holder
        // created here always matches the cast made there.
        if (responseType.equals("RADIOBUTTON")) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_responses_list_item, parent, false);
            return new ViewHolderRadio(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_responses_list_item, parent, false);
            return new ViewHolderTags(itemView);
        }
    }

    public void setListener(ResponseClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<OnboardingOption> responses) {
        items.clear();
        items.addAll(responses);
        notifyDataSetChanged();
    }

    /**
     * Only this option is cleared. Nothing here keeps a single radio option selected, so any other
     * selected option stays selected until it is cleared separately. An index outside the list
     * throws.
     */
    public void deselectItem(int position) {
        items.get(position).setSelected(false);
        notifyItemChanged(position);
    }

    /**
     * Flips only this option, for example selected becomes unselected; other rows keep their state
     * and only this row is rebound.
     */
    public void toggleItem(int position) {
        items.get(position).setSelected(!items.get(position).isSelected());
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (responseType.equals("RADIOBUTTON")) {
            ((ViewHolderRadio) holder).bindItem(items.get(position));
        } else {
            ((ViewHolderTags) holder).bindItem(items.get(position));
        }
    }

    public interface ResponseClickListener {
        void onResponseClick(int position);
    }

    public class ViewHolderRadio extends RecyclerView.ViewHolder {

        @BindView(R.id.tvResponse)
        protected AppCompatTextView tvResponse;

        @BindView(R.id.ivRadioButton)
        protected ImageView ivRadioButton;

        public ViewHolderRadio(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            // getAdapterPosition gives the holder's current place in the list, the same index that
            // toggleItem and deselectItem take.
            if (listener != null) listener.onResponseClick(getAdapterPosition());
        }

        public void bindItem(OnboardingOption option) {
            tvResponse.setText(option.getText());

            // Both the checked and the unchecked icon are set explicitly, because a recycled
            // holder otherwise keeps the image the previous option left on it.
            if (option.isSelected()) {
                ivRadioButton.setImageResource(R.drawable.i_radio_button_checked_24);
            } else {
                ivRadioButton.setImageResource(R.drawable.i_radio_button_24);
            }
        }

    }

    public class ViewHolderTags extends RecyclerView.ViewHolder {

        @BindView(R.id.tvResponse)
        protected AppCompatTextView tvResponse;

        public ViewHolderTags(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            if (listener != null) listener.onResponseClick(getAdapterPosition());
        }

        public void bindItem(OnboardingOption option) {
            tvResponse.setText(option.getText());

            // Each branch resets both the background and the text colour, so a recycled chip never
            // keeps the selected look.
            if (option.isSelected()) {
                tvResponse.setBackgroundResource(R.drawable.background_onboarding_tag_selected);
                tvResponse.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_04));
            } else {
                tvResponse.setBackgroundResource(R.drawable.background_onboarding_tag_not_selected);
                tvResponse.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_color_default));
            }
        }

    }
}
