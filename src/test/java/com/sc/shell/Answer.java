package com.sc.shell;

import com.facebook.react.bridge.Promise;

import io.flutter.plugin.common.MethodChannel;

/** What a channel call or a promise was answered with: its kind, value (or error code) and message. */
public class Answer implements MethodChannel.Result, Promise {
    public String kind;
    public Object value;
    public String message;

    private void set(String kind, Object value, String message) {
        this.kind = kind;
        this.value = value;
        this.message = message;
    }

    @Override public void success(Object result) { set("success", result, null); }
    @Override public void error(String code, String message, Object details) { set("error", code, message); }
    @Override public void notImplemented() { set("notImplemented", null, null); }
    @Override public void resolve(Object value) { set("resolve", value, null); }
    @Override public void reject(String code, String message) { set("reject", code, message); }
}
