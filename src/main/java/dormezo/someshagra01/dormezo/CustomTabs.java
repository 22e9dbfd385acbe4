/*
 * Launches the given url in a custom tab built with default settings.
 */
package dormezo.someshagra01.dormezo;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

/**
 * Opens links in a custom tab.
 */
class CustomTabs {

    static void openUrl(Activity activity, String url) {
        new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
    }
}
