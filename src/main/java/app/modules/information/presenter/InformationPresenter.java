/*
 * Turns a link type into a URL read from string resources and starts an activity to view it. The
 * generic error goes to the view when the URL fails Utils.isUrlValid, or when no installed
 * activity can handle the intent.
 */
package app.modules.information.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import app.feature.info.model.types.LinkType;
import es.velvitro.mirasur.R;
import velvitro.reader.information.view.InformationView;
import velvitro.reader.main.view.navigation.UrlIntent;
import velvitro.reader.utils.Utils;

/**
 * Opens the library's information pages (privacy, terms, accessibility) in the browser.
 */
public class InformationPresenter {

    private final Context context;
    private final InformationView view;

    public InformationPresenter(Context context, InformationView view) {
        this.context = context;
        this.view = view;
    }

    public void openUrl(LinkType type) {
        String url = context.getString(type.getUrl());
        if (!Utils.isUrlValid(url)) {
            view.onErrorReceived(context.getString(R.string.REUSABLE_KEY_GENERIC_ERROR));
            return;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity, and
            // starting an activity from a non-activity context without this flag fails.
            context.startActivity(new UrlIntent(url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            view.onErrorReceived(context.getString(R.string.REUSABLE_KEY_GENERIC_ERROR));
        }
    }
}
