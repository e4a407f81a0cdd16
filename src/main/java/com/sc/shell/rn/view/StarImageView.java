/*
 * Image view that stretches its picture to fill its bounds and loads a source string through the
 * Glide RequestManager it was built with; when that manager is null, loading and clearing both do
 * nothing.
 */
package com.sc.shell.rn.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.RequestManager;

public class StarImageView extends AppCompatImageView {
    private RequestManager requestManager;

    public StarImageView(Context context, RequestManager rm) {
        super(context);
        requestManager = rm;
        setScaleType(ScaleType.FIT_XY);
    }

    public void setSource(String source) {
        if (requestManager == null) return;
        requestManager.load(source).into(this);
    }

    public void clear() {
        if (requestManager != null) {
            requestManager.clear(this);
        }
    }
}
