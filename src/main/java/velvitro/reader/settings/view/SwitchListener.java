/*
 * Callback carrying the new on or off state of a switch.
 */
package velvitro.reader.settings.view;

public interface SwitchListener {
    void onSwitchChanged(boolean status);
}
