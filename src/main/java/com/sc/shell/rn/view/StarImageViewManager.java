/*
 * Registers a React Native view named StarImage whose native side is a FrameLayout holding one
 * full-size StarImageView. createViewInstance picks the Glide RequestManager for that child, and
 * the source prop forwards each value to it. onDropViewInstance clears the child's request before
 * React Native releases the container, so image loads end with the view.
 */
package com.sc.shell.rn.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

@ReactModule(name = StarImageViewManager.REACT_CLASS)
public class StarImageViewManager extends SimpleViewManager<FrameLayout> {

    public static final String REACT_CLASS = "StarImage";

    @NonNull
    @Override
    protected FrameLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Order of choice: the current Activity while it is alive; then, if the context's base is
        // a destroyed Activity, no manager at all, so the image never loads; every other case
        // falls back to Glide.with(reactContext).
        RequestManager requestManager;
        Activity activity = getActivityForGlide(reactContext);
        if (activity != null) {
            requestManager = Glide.with(activity);
        } else {
            if (reactContext instanceof ContextWrapper) {
                Context baseContext = reactContext.getBaseContext();
                if (baseContext.getApplicationContext() != null) {
                    if (isDestroy(baseContext)) {
                        requestManager = null;
                    } else {
                        requestManager = Glide.with(reactContext);
                    }
                } else {
                    requestManager = Glide.with(reactContext);
                }
            } else {
                requestManager = Glide.with(reactContext);
            }
        }
        FrameLayout group = new FrameLayout(reactContext);
        StarImageView imageView = new StarImageView(reactContext, requestManager);
        // MATCH_PARENT makes the image take the container's full size, which with FIT_XY stretches
        // the picture to whatever size React Native lays out.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        group.addView(imageView);
        return group;
    }

    /**
     * Only an Activity can report being destroyed; any other context, or null, counts as alive.
     */
    private boolean isDestroy(Context baseContext) {
        if (baseContext != null && baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            return activity.isDestroyed();
        }
        return false;
    }

    @Override
    public void onDropViewInstance(@NonNull FrameLayout view) {
        // Clearing the Glide request before super cancels any pending load for the child, so it
        // does not later write into a view React Native has dropped.
        if (view != null) {
            int count = view.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = view.getChildAt(i);
                if (child instanceof StarImageView) {
                    ((StarImageView) child).clear();
                }
            }
        }
        super.onDropViewInstance(view);
    }

    /**
     * Returns null both when there is no current Activity and when it is already destroyed, so the
     * caller moves on to its context-based branch.
     */
    private Activity getActivityForGlide(ThemedReactContext context) {
        Activity activity = context.getCurrentActivity();
        if (activity != null && activity.isDestroyed()) {
            activity = null;
        }
        return activity;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Only the first child is updated, which is the StarImageView that createViewInstance adds;
     * the source string goes to Glide unchanged.
     */
    @ReactProp(name = "source")
    public void setSource(FrameLayout group, String source) {
        if (group != null) {
            int count = group.getChildCount();
            if (count > 0) {
                View child = group.getChildAt(0);
                if (child != null) {
                    if (child instanceof StarImageView) {
                        ((StarImageView) child).setSource(source);
                    }
                }
            }
        }
    }
}
