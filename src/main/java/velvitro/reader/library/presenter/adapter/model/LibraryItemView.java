package velvitro.reader.library.presenter.adapter.model;

/**
 * A loan's row while its file downloads.
 */
public interface LibraryItemView {

    /**
     * percent runs from 0 to 100; at 100 or more the row's bar hides.
     */
    void showProgress(int percent);
}
