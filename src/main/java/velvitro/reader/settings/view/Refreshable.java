/*
 * Contract for a view that can reload what it shows when asked.
 */
package velvitro.reader.settings.view;

public interface Refreshable {
    void refresh();
}
