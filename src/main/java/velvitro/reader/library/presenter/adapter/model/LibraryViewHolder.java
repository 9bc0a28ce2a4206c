/*
 * Fills one loan row from a Book and shows download progress: bind sets the texts and hides the
 * progress bar, and showProgress shows the bar while the percent stays below 100.
 */
package velvitro.reader.library.presenter.adapter.model;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.app.library.model.book.Book;

import es.velvitro.mirasur.R;

/**
 * A loan's row: title, author, format, whether its file is on the device, and the download's
 * progress. The row carries its book as its tag.
 */
public class LibraryViewHolder extends RecyclerView.ViewHolder implements LibraryItemView {

    private final TextView title;
    private final TextView author;
    private final TextView status;
    private final ProgressBar progress;

    public LibraryViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.library_item_title);
        author = itemView.findViewById(R.id.library_item_author);
        status = itemView.findViewById(R.id.library_item_status);
        progress = itemView.findViewById(R.id.library_item_progress);
    }

    public void bind(Book book, boolean downloaded) {
        itemView.setTag(book);
        title.setText(book.getResource().getInfo().getTitle());
        author.setText(book.getResource().getInfo().getAuthor());
        // The status is empty when there is no format, the tap-to-download prompt when the format
        // is downloadable but not on the device, and the format's name otherwise.
        status.setText(book.getFormat() == null ? "" : book.getFormat().isDownloadable() && !downloaded
                ? itemView.getContext().getString(R.string.BOOKSHELF_TAP_TO_DOWNLOAD) : book.getFormat().name());
        // Hidden on every bind, so a recycled row does not keep another loan's progress.
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(int percent) {
        // For example, 40 shows the bar filled to 40, while 100 or more hides it.
        progress.setVisibility(percent < 100 ? View.VISIBLE : View.GONE);
        progress.setProgress(percent);
    }
}
