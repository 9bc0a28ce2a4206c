/*
 * Opens the web page of one information link: the link type's url is a string resource id, which
 * is resolved through the activity and handed as text to a UrlIntent that the activity then
 * starts.
 */
package velvitro.reader.information.view.navigator;

import android.app.Activity;

import app.feature.info.model.types.LinkType;
import velvitro.reader.main.view.navigation.UrlIntent;

/**
 * Opens the information page of a link.
 */
public class InformationNavigator {

    private final Activity activity;
    private final LinkType linkType;

    public InformationNavigator(Activity activity, LinkType linkType) {
        this.activity = activity;
        this.linkType = linkType;
    }

    public void navigate() {
        activity.startActivity(new UrlIntent(activity.getString(linkType.getUrl())));
    }
}
