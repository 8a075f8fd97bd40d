// The start: runs the program in its host, Robolectric (README: "Start"). It starts the API
// stand-in, launches the manifest's launcher (SplashActivity) as a first-time user, agrees to the
// privacy dialog, reaches MainActivity with its four tabs, prints what the screen shows and stops.
// Not a test: surefire's default patterns leave it out; `-Dtest=Start` runs it.
package stub.server;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eb.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        StubServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        Class<? extends Activity> first = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        Dialog privacy = ShadowDialog.getLatestDialog();
        print(first.getSimpleName() + ": the privacy dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tv_dialog_confirm).performClick();
        shadowOf(getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
        StubServer.stop();
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("\n==== " + title + " ====\n");
        texts(root, out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
