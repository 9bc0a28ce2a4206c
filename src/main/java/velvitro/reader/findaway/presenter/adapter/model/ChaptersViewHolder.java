package velvitro.reader.findaway.presenter.adapter.model;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row of a player's chapter or bookmark list: its name ("Chapter n" for a chapter), its time
 * as minutes and seconds, and a button that plays from it.
 */
public class ChaptersViewHolder extends RecyclerView.ViewHolder {
    AppCompatImageButton mPlayButton;
    AppCompatTextView mChapterLabel;
    AppCompatTextView mChapterDuration;
    /**
     * Takes minutes and seconds, in that order.
     */
    String mLabelDuration;
    /**
     * Takes the chapter's number.
     */
    String mLabelChapter;

    public ChaptersViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A chapter (number from 1) shows its number; a bookmark (number 0) its title.
     */
    public void bind(int chapter, String title, long timeMs, Runnable onPlay) {
        mChapterLabel.setText(chapter > 0 ? String.format(mLabelChapter, chapter) : title);
        // Rounded down to whole seconds: 125400 ms gives 125 s, shown as 2 and 5.
        long seconds = timeMs / 1000;
        mChapterDuration.setText(String.format(mLabelDuration, seconds / 60, seconds % 60));
        // The button and the whole row both play from this place.
        mPlayButton.setOnClickListener(v -> onPlay.run());
        itemView.setOnClickListener(v -> onPlay.run());
    }
}
