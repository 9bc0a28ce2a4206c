package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import es.velvitro.mirasur.R;

/**
 * The app's main action button. On the record screen it takes a type, which sets its text and
 * which action a click runs.
 */
public class ButtonView extends AppCompatButton {

    /** The record screen's main actions. */
    public enum ButtonType {
        LOAN(R.string.record_loan),
        HOLD(R.string.record_hold),
        ONLOAN(R.string.record_on_loan),
        CANCEL_HOLD(R.string.record_cancel_hold),
        VISUALIZE(R.string.record_visualize),
        DOWNLOAD_EPUB(R.string.record_download_epub),
        DOWNLOAD_PDF(R.string.record_download_pdf),
        DOWNLOAD(R.string.record_download);

        private final int text;

        ButtonType(int text) {
            this.text = text;
        }

        /**
         * The value is the ordinal, so reordering or inserting constants changes what typeButton
         * numbers mean.
         */
        public int getValue() {
            return ordinal();
        }
    }

    /**
     * -1 means no type until setTypeButton runs.
     */
    private int typeButton = -1;

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTypeButton() {
        return typeButton;
    }

    public void setTypeButton(int type) {
        typeButton = type;
        // type must be an ordinal, 0 to 7; any other value throws ArrayIndexOutOfBoundsException.
        setText(ButtonType.values()[type].text);
    }
}
