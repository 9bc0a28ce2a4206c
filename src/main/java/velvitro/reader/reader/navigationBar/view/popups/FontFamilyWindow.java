/*
 * Shows a white popup list of font families; lifting a finger on a row passes that row's item to
 * the shared settings presenter and closes the popup. initView inflates and binds the layout, sets
 * up the popup, and sizes the list to fit every row. Before showing, the row for the current font
 * family is checked, so a family's getIndex value must match its row position.
 */
package velvitro.reader.reader.navigationBar.view.popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.velvitro.mirasur.R;

import velvitro.reader.utils.widgets.BasePopupWindow;

public class FontFamilyWindow extends BasePopupWindow {
    private final FontSettingsPresenter presenter;
    @BindView(R.id.list_font_family)
    ListView mListView;
    private FontFamilyAdapter adapter;

    public FontFamilyWindow(Context context, FontSettingsPresenter presenter) {
        super(context);
        this.presenter = presenter;
        initView(context);
    }

    private void initView(Context context) {
        View viewContent = LayoutInflater.from(context).inflate(R.layout.layout_popup_font_family, null, false);
        ButterKnife.bind(this, viewContent);
        setContentView(viewContent);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Elevation exists only from Lollipop on, so older devices get a framed background
        // drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10);
        } else {
            viewContent.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
        }

        // The window is not focusable, so the screen behind keeps input focus; outside touches are
        // delivered to it and, with a background set, close the popup.
        setTouchable(true);
        setFocusable(false);
        setOutsideTouchable(true);
        adapter = new FontFamilyAdapter(context);
        mListView.setAdapter(adapter);
        mListView.setOnTouchListener((v, event) -> onListTouch(v, event));

        adjustListHeight(mListView);
    }

    /**
     * Acts on finger lift, using the row under the touch point. It returns false so the ListView
     * still runs its own touch handling, and dismissing the popup fires the owner's dismiss
     * listener.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int position = mListView.pointToPosition((int) event.getX(), (int) event.getY());
            // A touch outside every row selects the first entry.
            if (position < 0)
                position = 0;
            presenter.setFontFamily(adapter.getItem(position));
            dismiss();
        }
        return false;
    }

    /**
     * Sets the list height to the sum of its rows plus the dividers between them, so the whole
     * list shows without scrolling. For example, three 48px rows with 1px dividers give 144 + 2 =
     * 146px. Rows are measured UNSPECIFIED, so each uses its natural height.
     */
    private void adjustListHeight(ListView view) {
        ListAdapter adapter = view.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, view);
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = totalHeight + (view.getDividerHeight() * (adapter.getCount() - 1));
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mListView.setItemChecked(presenter.getSettings().fontFamily.getIndex(), true);
        super.showAtLocation(parent, gravity, x, y);
    }
}
