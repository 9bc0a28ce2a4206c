/*
 * States a web page host can display: maintenance, loading, disconnection or content.
 */
package velvitro.reader.otk.view;

public interface WebviewView {
    void showMaintenance();

    void showLoading();

    void showDisconnection(boolean offline);

    void showContent();
}
