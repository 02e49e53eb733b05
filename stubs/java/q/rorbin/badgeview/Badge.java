// Stand-in for badgeview 1.1.x: Badge, a dot or number drawn over a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** -1 shows a dot, 0 hides the badge, a positive number shows that number (over 99: "99+"). */
    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    /** Distance of the badge from the target's top-end corner, in dp or in pixels. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Puts the badge over the target (see {@link QBadgeView#bindTarget(View)}). */
    Badge bindTarget(View targetView);

    Badge setShowShadow(boolean showShadow);

    /** Removes the badge from over its target; animate is not supported and ignored. */
    void hide(boolean animate);
}
