/*
 * Shows a list of loans. Each row is bound from the book at its position and marked with whether
 * the presenter reports that book as downloaded, and its taps go back to the presenter.
 */
package velvitro.reader.library.presenter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import core.app.library.model.book.Book;
import core.app.library.presenter.LibraryPresenter;

import es.velvitro.mirasur.R;

import velvitro.reader.library.presenter.adapter.model.LibraryViewHolder;

/**
 * The loans of the library tab; a tap opens a loan, its menu button shows the loan's options.
 */
public class LibraryAdapter extends RecyclerView.Adapter<LibraryViewHolder> {

    private final LibraryPresenter presenter;
    /**
     * The caller's list is kept, not copied, so later changes to it show once the adapter is
     * notified.
     */
    private final List<Book> books;

    public LibraryAdapter(LibraryPresenter presenter, List<Book> books) {
        this.presenter = presenter;
        this.books = books;
    }

    @Override
    public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LibraryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library, parent, false));
    }

    @Override
    public void onBindViewHolder(LibraryViewHolder holder, int position) {
        Book book = books.get(position);
        holder.bind(book, presenter.isDownloaded(book));
        // Listeners are set on every bind, so a recycled row acts on its new book and not on the
        // one it showed before.
        holder.itemView.setOnClickListener(v -> presenter.openBook(book));
        holder.itemView.findViewById(R.id.library_item_options).setOnClickListener(v -> presenter.showOptions(book));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
