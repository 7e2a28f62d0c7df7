// Stand-in for com.crashlytics.android.answers.CustomEvent (Crashlytics Answers): a named event that is never sent.
package com.crashlytics.android.answers;

public class CustomEvent {

    public CustomEvent(String eventName) {
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
