/*
 * request returns an Observable that does its work only once subscribed. It then checks each
 * permission against the held activity, asks the system for the missing ones with request code 42,
 * and emits a single Boolean. getInstance builds a new wrapper on every call.
 */
package com.nidong.csmwat.sdks.rxprm;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Runtime permissions as an rx.Observable.
 */
public class NDRxPermitionUtil {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    private NDRxPermitionUtil(Activity activity) {
        this.activity = activity;
    }

    public static NDRxPermitionUtil getInstance(Activity activity) {
        return new NDRxPermitionUtil(activity);
    }

    /**
     * Asks for the permissions not yet granted and emits whether all of them are granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (!missing.isEmpty()) {
                    activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
                }
                // The result is true only when nothing was missing, which includes an empty list.
                // When a request was made the result is false, because it is emitted without
                // waiting for the user's answer.
                return missing.isEmpty();
            }
        });
    }
}
