/*
 * LinearLayout meant to hold the scanner's controls, with a constructor that also keeps a
 * ThemedReactContext. Button handlers cast the stored context to Activity. The back button
 * finishes that activity. The image button opens the gallery picker with REQUEST_CODE_PHOTO, so
 * the pick result reaches that activity's onActivityResult. The context field is set only by the
 * Context-only constructor and the ThemedReactContext constructor.
 */
package com.sc.shell.component.ScanComponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ThemedReactContext;

public class ScanView extends LinearLayout {

    //Request code for picking an image from the gallery.
    public static final int REQUEST_CODE_PHOTO = 0X1113;

    public static final String SCAN_RESULT = "scanResult";
    private static final String TAG = "DefinedActivity";
    int mScreenWidth;
    int mScreenHeight;
    final int SCAN_FRAME_SIZE = 240;

    private Context context;
    /**
     * Null unless the ThemedReactContext constructor was used.
     */
    private ThemedReactContext themedReactContext;

    private ImageView backBtn;
    private ImageView flushBtn;
    private ImageView imgBtn;
    private FrameLayout frameLayout;


    public ScanView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public ScanView(Context context, ThemedReactContext reactContext){
        super(context);
        this.context = context;
        this.themedReactContext = reactContext;
        init(context);
    }

    private void setBackOperation() {
        // Back finishes the whole host activity, not just this view.
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((Activity)context).finish();
            }
        });
    }

    private void setFlashOperation() {
    }

    public void switchLight() {
    }

    private void setPictureScanOperation() {
        imgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                ((Activity)context).startActivityForResult(intent, REQUEST_CODE_PHOTO);
            }
        });
    }

    private void init(Context context){

    }

    protected void onResume() {

    }

    public void onStart() {

    }

    protected void onPause() {

    }

    protected void onDestroy() {

    }

    protected void onStop() {
    }

}
