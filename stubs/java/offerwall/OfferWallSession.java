/*
 * Stand-in for the second offer wall's session, which no registry here serves.
 */
package offerwall;

import android.content.Context;
import android.util.Log;

public class OfferWallSession {
    private static OfferWallSession current = null;
    private final String appId;

    private OfferWallSession(String appId) {
        this.appId = appId;
    }

    public static void start(String appId, String userId, String securityToken, Context context) {
        Log.i("OfferWall", "session started " + appId);
        current = new OfferWallSession(appId);
    }
}
