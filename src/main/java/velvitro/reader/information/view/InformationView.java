package velvitro.reader.information.view;

/**
 * A screen of information links: told when a link can't be opened.
 */
public interface InformationView {
    void onErrorReceived(String message);
}
