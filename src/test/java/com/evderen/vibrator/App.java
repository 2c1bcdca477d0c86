package com.evderen.vibrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.evderen.vibrator.activity.fragment.Judge;
import com.evderen.vibrator.activity.fragment.VibratorMainActivity;
import com.evderen.vibrator.db.DBManager;
import com.evderen.vibrator.security.SecuritySharedPreference;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: start the app as the launcher does, and reach what the user sees.
 */
final class App {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts Judge, then the screen it opens. */
    static ActivityController<VibratorMainActivity> start() {
        Judge judge = Robolectric.buildActivity(Judge.class).setup().get();
        Intent next = shadowOf(judge).getNextStartedActivity();
        assertEquals(VibratorMainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<VibratorMainActivity> main = Robolectric.buildActivity(VibratorMainActivity.class, next).setup();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Accepts the agreement shown on first start. */
    static void agree() {
        dialog().findViewById(R.id.btn_ok).performClick();
    }

    static void tab(FragmentActivity activity, int position) {
        ((FixedIndicatorView) activity.findViewById(R.id.tabmain_indicator)).getChildAt(position).performClick();
        idle();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    static ShadowVibrator vibrator() {
        return shadowOf((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE));
    }

    static SecuritySharedPreference settings() {
        return new SecuritySharedPreference(context(), "setting", Context.MODE_PRIVATE);
    }

    static List<com.evderen.vibrator.bean.Vibrator> rows() {
        return new DBManager(context()).findAll(com.evderen.vibrator.bean.Vibrator.class);
    }

    /** The width of the bar that the tab strip draws under its selected tab. */
    static float barWidth(FixedIndicatorView tabs) {
        final List<Float> widths = new ArrayList<>();
        tabs.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                widths.add(right - left);
            }
        });
        return widths.get(widths.size() - 1);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view and checks that the app ends the process with status 0. */
    static void assertEndsApp(View view) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            view.performClick();
            fail("the app did not end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
