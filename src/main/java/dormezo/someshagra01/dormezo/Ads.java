/*
 * Five public strings of ad settings, set together by the full constructor or left null by the
 * empty one; @Keep stops code shrinking from removing or renaming the class.
 */
package dormezo.someshagra01.dormezo;

import android.support.annotation.Keep;

@Keep
public class Ads {
    public String notiOpen;
    public String dealNoti;
    public String firstOpen;
    public String firstOpenDeal;
    public String refreshOnStart;

    public Ads(String notiOpen, String dealNoti, String firstOpen, String firstOpenDeal, String refreshOnStart) {
        this.notiOpen = notiOpen;
        this.dealNoti = dealNoti;
        this.firstOpen = firstOpen;
        this.firstOpenDeal = firstOpenDeal;
        this.refreshOnStart = refreshOnStart;
    }

    public Ads() {
    }
}
