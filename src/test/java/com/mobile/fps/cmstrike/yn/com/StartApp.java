/*
 * Runs the app as a script-driven session rather than a test. After launch it reads each line of
 * the calls file and dispatches it as a tap, a timed wait or a reflective call on the Unity
 * activity. After every step it prints only what is new in the channel log, Unity messages, toasts
 * and dialogs. A failing line is printed as an error and the script carries on.
 */
package com.mobile.fps.cmstrike.yn.com;

import android.app.Dialog;

import com.t.channel.ChannelSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric and plays the Unity engine's part, one line of the calls file
 * (-Dcalls=FILE) at a time:
 * "Method argument" calls that public method of UnityPlayerActivity, "tap TEXT" taps a button or
 * link in the dialog on top, "wait SECONDS" lets that much real time pass, running the main
 * looper's timers as they fall due. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final AppHarness app = new AppHarness();
    /**
     * Cursors into logs that only grow; report prints from each cursor to the end and advances it,
     * so each entry is printed once.
     */
    private int channelSeen, messagesSeen, toastsSeen, dialogsSeen;

    @Test
    public void start() throws Exception {
        app.launch(null);
        System.out.println("started " + app.splash.getClass().getSimpleName()
                + ", which started " + app.unity.getClass().getSimpleName()
                + (app.splash.isFinishing() ? " and finished" : ""));
        report();
        // A line of whitespace alone is skipped; other lines are trimmed only when dispatched, so
        // the echo shows them as written.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                run(line.trim());
            } catch (InvocationTargetException e) {
                System.out.println("error: " + e.getCause());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            report();
        }
    }

    private void run(String line) throws Exception {
        int space = line.indexOf(' ');
        // Splits at the first space only, so "PlatformPay {...}" passes the whole JSON, spaces
        // included, as one argument; a line with no space calls a no-argument method.
        String command = space < 0 ? line : line.substring(0, space);
        String argument = space < 0 ? null : line.substring(space + 1);
        if (command.equals("tap")) {
            AppHarness.tap(argument);
        } else if (command.equals("wait")) {
            // The game's own clock (System.currentTimeMillis) is real: sleep, then run the timers due.
            for (long second = 0; second < Long.parseLong(argument); second++) {
                Thread.sleep(1000);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        } else {
            Method method = find(command, argument == null ? 0 : 1);
            Object result = argument == null ? method.invoke(app.unity)
                    : method.invoke(app.unity, convert(argument, method.getParameterTypes()[0]));
            // Work the call posts to the main looper runs before report looks at the logs.
            AppHarness.idle();
            if (method.getReturnType() != void.class) {
                System.out.println("returned " + result);
            }
        }
    }

    /**
     * getMethods covers public methods, inherited ones included; the first method whose name and
     * parameter count match is used.
     */
    private static Method find(String name, int parameters) {
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == parameters) {
                return method;
            }
        }
        throw new IllegalArgumentException("no public method " + name + " with " + parameters + " argument(s)");
    }

    /**
     * Only int and boolean parameters are parsed; any other type receives the raw string, and
     * invoke rejects it unless that type accepts a String. A number that does not parse throws
     * NumberFormatException, which start prints as an error.
     */
    private static Object convert(String argument, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(argument);
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(argument);
        }
        return argument;
    }

    /** Prints what came of the last step. */
    private void report() {
        List<ShadowLog.LogItem> channel = ShadowLog.getLogsForTag(ChannelSdk.TAG);
        for (; channelSeen < channel.size(); channelSeen++) {
            System.out.println("  channel SDK: " + channel.get(channelSeen).msg);
        }
        List<String> messages = AppHarness.unityMessages();
        for (; messagesSeen < messages.size(); messagesSeen++) {
            System.out.println("  to Unity: " + messages.get(messagesSeen));
        }
        List<String> toasts = AppHarness.toasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("  toast: " + toasts.get(toastsSeen));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            System.out.println("  dialog: " + String.join(" | ", AppHarness.texts(dialogs.get(dialogsSeen))));
        }
        // Printed after every step, since an activity finishing leaves no entry in any of the logs
        // above.
        System.out.println("  activity finished: " + app.unity.isFinishing());
    }
}
