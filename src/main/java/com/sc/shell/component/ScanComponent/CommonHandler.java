/*
 * Runs a barcode-scanning loop between the camera and a background decode thread, and draws found
 * codes on a result view. The constructor starts the decode thread and the preview; restart then
 * asks cameraOperation to deliver a frame to decodeHandle. Those messages carry the width in arg1,
 * the height in arg2 and the NV21 bytes in obj. Each frame is converted to a Bitmap and analysed
 * synchronously: a miss requests another frame, and a hint with no text requests one at the
 * suggested zoom. A found code goes to the callback on the decode thread, and no further frame is
 * requested. Messages sent to this handler itself draw overlays (what 0) and clear them (what 1);
 * quit stops the preview and the decode looper.
 */
package com.sc.shell.component.ScanComponent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.ByteArrayOutputStream;
import java.util.List;

public final class CommonHandler extends Handler {
    private static final String TAG = "MainHandler";
    /**
     * A zoom of 1.0 means no zoom hint; any other zoom value on an empty result triggers a zoomed
     * retry.
     */
    private static final double DEFAULT_ZOOM = 1.0;
    private CameraOperation cameraOperation;
    private ScanResultView scanResultView ;
    private HandlerCallback handlerCallback;
    private HandlerThread decodeThread;
    private Handler decodeHandle;
    private int mode;
    /**
     * Invoked on the decode thread, not on the thread that created this handler.
     */
    public interface HandlerCallback{
         void qrcode(HmsScan[] result);
    }

    public CommonHandler(ScanResultView scanResultView, CameraOperation cameraOperation,
                          final int mode, HandlerCallback callback) {
        this.handlerCallback = callback;
        this.cameraOperation = cameraOperation;
        this.scanResultView = scanResultView;
        this.mode = mode;


        // A dedicated thread keeps JPEG conversion and analysis off the thread that created this
        // handler.
        decodeThread = new HandlerThread("DecodeThread");
        decodeThread.start();
        decodeHandle = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {

                if (message == null) {
                    return;
                }
                // Without a callback, each frame is consumed and no new frame is requested, so the
                // loop stops.
                if (handlerCallback != null) {
                    HmsScan[] result = decodeSyn(message.arg1, message.arg2, (byte[]) message.obj,
                            0, mode );
                    // Example: a first entry with empty text and zoom 2.0 leads to restart(2.0).
                    // Empty text with zoom 1.0 never reaches here, because decodeSyn returns null
                    // for it. Any non-empty text goes to the callback.
                    if ((result == null || result.length == 0)){
                        restart(DEFAULT_ZOOM);
                    } else if(TextUtils.isEmpty(result[0].getOriginalValue()) && result[0].getZoomValue() != DEFAULT_ZOOM) {
                        restart(result[0].getZoomValue());
                    }else if(!TextUtils.isEmpty(result[0].getOriginalValue())){
                        handlerCallback.qrcode(result);
                    }
                }

            }
        };
        cameraOperation.startPreview();
        restart(DEFAULT_ZOOM);
    }


    /**
     * 发起同步扫码识别
     */
    private HmsScan[] decodeSyn(int width, int height, byte[] imgData, int scanType, int mode) {
        Bitmap bitmap = convertToBitmap(width,height,imgData);
        MLFrame mlFrame = MLFrame.fromBitmap(bitmap);
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(scanType).create();
        // Runs synchronously on the caller's thread, which here is the decode thread.
        SparseArray<HmsScan> result = new HmsScanAnalyzer(options).analyseFrame(mlFrame);
        // Only the first entry decides the outcome: no text and no suggested zoom gives null.
        // All entries are then copied in SparseArray index order.
        if (result == null || result.size() <= 0 || result.valueAt(0) == null ||
                (TextUtils.isEmpty(result.valueAt(0).getOriginalValue()) && result.valueAt(0).getZoomValue() == DEFAULT_ZOOM)) {
            return null;
        } else {
            HmsScan[] hmsScanArray = new HmsScan[result.size()];
            for (int s = 0; s < result.size(); s++) {
                hmsScanArray[s] = result.valueAt(s);
            }
            return hmsScanArray;
        }

    }

    private Bitmap convertToBitmap(int width, int height, byte[] imgData){
        //将NV21 streamData转换为Bitmap
        YuvImage yuvImage = new YuvImage(imgData, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Rect rect = new Rect(0, 0, width, height);
        // The NV21 buffer must hold width*height*3/2 bytes, for example 3,110,400 bytes for
        // 1920x1080. The full frame is JPEG-encoded at quality 100 and then decoded back into a
        // Bitmap for MLFrame.
        yuvImage.compressToJpeg(rect, 100, baos);
        byte[] hms_rectData = baos.toByteArray();
        return BitmapFactory.decodeByteArray(hms_rectData, 0, hms_rectData.length);
    }

    /**
     * 发起异步扫码识别
     */
    private void decodeAsyn(int width, int height, byte[] imgData, Activity activity, int scanType) {
        Bitmap bitmap = convertToBitmap(width, height,imgData);
        MLFrame mlFrame = MLFrame.fromBitmap(bitmap);
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(scanType).create();
        HmsScanAnalyzer analyzer = new HmsScanAnalyzer(options);
        Task<List<HmsScan>> task = analyzer.analyzInAsyn(mlFrame);
        task.addOnSuccessListener(new OnSuccessListener<List<HmsScan>>() {
            @Override
            public void onSuccess(List<HmsScan> hmsScans) {
                // Recognized successfully
                if (hmsScans != null && hmsScans.size() > 0 && hmsScans.get(0) != null && !TextUtils.isEmpty(hmsScans.get(0).getOriginalValue())) {
                    HmsScan[] hmsScanArray = new HmsScan[hmsScans.size()];
                    // A new Message has what set to 0, so this handler draws the overlay for it.
                    Message message = new Message();
                    message.obj = hmsScans.toArray(hmsScanArray);
                    sendMessage(message);
                    restart(DEFAULT_ZOOM);
                } else {
                    restart(DEFAULT_ZOOM);
                }
                // The bitmap is recycled on both the success and the failure path once analysis
                // finishes.
                bitmap.recycle();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.w(TAG, e);
                restart(DEFAULT_ZOOM);
                bitmap.recycle();
            }
        });
    }

    @Override
    public void handleMessage(Message message){
        Log.e(TAG, String.valueOf(message.what));
        // Cancels any pending clear so that a new overlay is not wiped early. Existing graphics
        // are not removed here, so they accumulate until a clear runs.
        removeMessages(1);
        if(message.what == 0){
            HmsScan[] obj = (HmsScan[]) message.obj;
            // Colours by position: entry 0 yellow, 1 blue, 2 red, 3 green; later entries use the
            // two-argument graphic constructor.
            for (int i = 0; i < obj.length; i++) {
                if (i == 0) {
                    ScanResultView.HmsScanGraphic graphic = new ScanResultView.HmsScanGraphic(scanResultView, obj[i], Color.YELLOW);
                    scanResultView.add(graphic);
                } else if (i == 1) {
                    ScanResultView.HmsScanGraphic graphic = new ScanResultView.HmsScanGraphic(scanResultView, obj[i], Color.BLUE);
                    scanResultView.add(graphic);
                } else if (i == 2) {
                    ScanResultView.HmsScanGraphic graphic = new ScanResultView.HmsScanGraphic(scanResultView, obj[i], Color.RED);
                    scanResultView.add(graphic);
                } else if (i == 3) {
                    ScanResultView.HmsScanGraphic graphic = new ScanResultView.HmsScanGraphic(scanResultView, obj[i], Color.GREEN);
                    scanResultView.add(graphic);
                } else {
                    ScanResultView.HmsScanGraphic graphic = new ScanResultView.HmsScanGraphic(scanResultView, obj[i]);
                    scanResultView.add(graphic);
                }
            }
            // The view is given a fixed camera size of 1080 by 1920, whatever the frame size was.
            scanResultView.setCameraInfo(1080, 1920);
            scanResultView.invalidate();
            // The overlay is cleared one second later, unless another result arrives first and
            // reschedules the clear.
            sendEmptyMessageDelayed(1, 1000);
        }else if(message.what == 1){
            scanResultView.clear();
        }
    }

    /**
     * stop preview
     */
    public void quit() {
        try {
            cameraOperation.stopPreview();
            decodeHandle.getLooper().quit();
            // Waits at most 500 ms for the decode thread to end; an interrupt is logged, not
            // rethrown.
            decodeThread.join(500L);

        } catch (InterruptedException e) {
            Log.w(TAG, e);
        }
    }

    /**
     * restart preview
     */
    public void restart(double zoomValue) {
        // Scanning continues only while something calls this after each frame.
        cameraOperation.callbackFrame(decodeHandle, zoomValue);
    }
}
