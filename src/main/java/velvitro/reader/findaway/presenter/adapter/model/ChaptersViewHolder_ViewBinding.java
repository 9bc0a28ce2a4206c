/*
 * Fills a chapter row holder's play button, label and duration views from its item view, and reads
 * its duration and chapter format strings from resources. A missing required id makes the lookup
 * throw. Unbind clears the three views only and throws if it is called twice.
 */
package velvitro.reader.findaway.presenter.adapter.model;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class ChaptersViewHolder_ViewBinding implements Unbinder {
    private ChaptersViewHolder target;

    public ChaptersViewHolder_ViewBinding(ChaptersViewHolder chaptersViewHolder, View view) {
        this.target = chaptersViewHolder;
        chaptersViewHolder.mPlayButton = Utils.findRequiredViewAsType(view, R.id.chapter_button, "field 'mPlayButton'", AppCompatImageButton.class);
        chaptersViewHolder.mChapterLabel = Utils.findRequiredViewAsType(view, R.id.chapter_label, "field 'mChapterLabel'", AppCompatTextView.class);
        chaptersViewHolder.mChapterDuration = Utils.findRequiredViewAsType(view, R.id.chapter_duration, "field 'mChapterDuration'", AppCompatTextView.class);
        Resources resources = view.getContext().getResources();
        // Both strings are read at bind time and stay set after unbind.
        chaptersViewHolder.mLabelDuration = resources.getString(R.string.STRING_LABEL_TIME_MINUTES_SECONDS);
        chaptersViewHolder.mLabelChapter = resources.getString(R.string.STRING_CHAPTER_READ_FORMAT);
    }

    @Override
    public void unbind() {
        ChaptersViewHolder target = this.target;
        // Guards against a second unbind after the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPlayButton = null;
        target.mChapterLabel = null;
        target.mChapterDuration = null;
    }
}
