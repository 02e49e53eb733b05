/*
 * Resolves the MAIN/LAUNCHER activity through the package manager and starts it with that launcher
 * intent. It then prints the server address, the activity name and the texts collected from its
 * window, followed by those of the latest dialog if one is showing. It asserts nothing, and its
 * only output is what it prints.
 */
package com.fennovel.hddparent;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's
 * MAIN/LAUNCHER activity as a launcher would and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first resolved activity is taken. get(0) throws if the package declares no launcher
        // activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        idle();
        System.out.println("== backend stand-in at " + server.url());
        System.out.println("== " + info.activityInfo.name);
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        // A dialog may be shown over the screen at start, so its texts are printed separately from
        // the window's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
        }
    }
}
