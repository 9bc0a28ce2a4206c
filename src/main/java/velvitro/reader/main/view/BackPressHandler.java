/*
 * Lets a fragment take a back press; it returns true when it handled the press.
 */
package velvitro.reader.main.view;

public interface BackPressHandler {
    boolean handleBackPress();
}
