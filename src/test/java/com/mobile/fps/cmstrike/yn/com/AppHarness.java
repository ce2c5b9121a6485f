/*
 * launch drives the real start-up path under Robolectric and keeps both activities in fields for
 * the tests. The static helpers read shared Robolectric state (the log, shown toasts and shown
 * dialogs), so they see everything from the current test. tap and texts both walk a dialog's views
 * through textViews, and tap calls idle afterwards so that work posted by a click has happened by
 * the time it returns.
 */
package com.mobile.fps.cmstrike.yn.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would and plays the Unity engine's part: the launcher activity from
 * the manifest, then the activity that it starts; reads what reaches Unity and taps dialogs.
 */
public class AppHarness {
    public Activity splash;
    public UnityPlayerActivity unity;

    public UnityPlayerActivity launch(Bundle extras) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first launcher activity declared for the app's package is taken, and the same
        // intent, carrying the extras, starts it.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Intent launch = new Intent(main).setClassName(app, launcher.activityInfo.name);
        if (extras != null) {
            launch.putExtras(extras);
        }
        splash = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        unity = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        return unity;
    }

    public static void idle() {
        // Runs the tasks queued on the paused main looper, such as posted clicks and dialog work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every message sent to Unity so far, as object.method(message). */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Messages to Unity are read back from the log under UnityPlayer.TAG. Only entries that
        // begin with the object name and a dot count, such as SDKManager.sdkInit().
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith(Notify.UNITY_OBJECT + ".")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /** The text of every toast shown so far. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast's text is read by reflection from the private text field of its shadow.
            texts.add(ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        return texts;
    }

    public static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first and skips dismissed dialogs, so closing one uncovers the one
        // beneath it; returns null when none is showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps the button showing text in the dialog on top, or the link text in its message. */
    public static void tap(String text) {
        Dialog dialog = topDialog();
        if (dialog == null) {
            throw new IllegalStateException("no dialog is showing");
        }
        for (TextView view : textViews(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            CharSequence shown = view.getText();
            // Views are tried depth first and the first match wins. A button must be visible and
            // match exactly, while a link may sit in any text view and is matched on its span's
            // text.
            if (view instanceof Button && view.isShown() && text.contentEquals(shown)) {
                view.performClick();
                idle();
                return;
            }
            if (shown instanceof Spanned) {
                Spanned spanned = (Spanned) shown;
                for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    if (text.contentEquals(shown.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)))) {
                        link.onClick(view);
                        idle();
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no button or link '" + text + "' in the dialog on top");
    }

    /** The visible texts of a dialog, buttons in brackets. */
    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            // Hidden and empty views are skipped, so an unset title or message leaves no entry.
            if (view.isShown() && view.getText().length() > 0) {
                texts.add(view instanceof Button ? "[" + view.getText() + "]" : view.getText().toString());
            }
        }
        return texts;
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        // A TextView ends the descent, Buttons included, while groups are searched child by child
        // in order.
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                textViews(group.getChildAt(i), found);
            }
        }
        return found;
    }
}
