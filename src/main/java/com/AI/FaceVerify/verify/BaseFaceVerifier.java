/*
 * Drives the per-frame pipeline shared by the verifiers: onImageProxy turns a camera frame into a
 * bitmap, verifyFrame finds, crops and aligns the first face, and the subclass's processFrame
 * compares it. With live checking on, two random distinct actions must pass first: each aligned
 * face goes to ML Kit, and checkFaces collects readings for the current action and advances
 * stepIndex when that action is met. A countdown timer sets timedOut, and the timedOut, completed
 * and processing flags stop further frames. initialize runs from the constructor, so it executes
 * before any subclass constructor body.
 */
package com.AI.FaceVerify.verify;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageProxy;

import com.AI.FaceVerify.R;
import com.AI.FaceVerify.convert.DataConvertUtils;
import com.AI.FaceVerify.graphic.FaceGraphic;
import com.AI.FaceVerify.graphic.FaceTipsOverlay;
import com.AI.FaceVerify.utils.AiUtil;
import com.AI.FaceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM;
import com.AI.FaceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import compare.FaceComparator;
import detect.FaceCropper;
import detect.FaceLocator;
import detect.FaceRegion;
import app.sensor.Reading;
import app.sensor.SensorRules;

public abstract class BaseFaceVerifier {
    public FaceProcessBuilder builder;
    public Context context;
    public FaceComparator comparator;//比对引擎
    public float threshold = 8f;
    public boolean liveCheck = false;

    /**
     * Holds two action types, each from 1 to 5, filled by generateSteps. stepIndex picks the one
     * in progress.
     */
    public final int[] stepOrder = new int[2];
    /**
     * Values 0 and 1 select the current action; a value above 1 means both actions passed.
     */
    public int stepIndex = 0;  //步骤
    /**
     * Holds readings for the current action only, and is cleared when that action passes.
     */
    public List<Reading> sampleList = new ArrayList<>();
    public ProcessCallBack callBack;
    public CountDownTimer timer;
    public FaceLocator locator;
    public boolean timedOut = false;
    /**
     * Set once a result has been reported; onImageProxy then ignores further frames.
     */
    public boolean completed = false;
    /**
     * Blocks re-entry while verifyFrame runs synchronously inside onImageProxy.
     */
    public boolean processing = false;
    public FaceDetector faceDetector;//MLKIT
    public FaceTipsOverlay overlay;

    public BaseFaceVerifier(FaceProcessBuilder builder) {
        this.builder = builder;
        this.overlay = builder.getGraphicOverlay();
        this.context = builder.getContext();
        this.liveCheck = builder.isLiveCheck();
        this.callBack = builder.getProcessCallBack();
        this.threshold = builder.getThreshold();
        // If the locator cannot load, the exception is only printed and locator stays null.
        try {
            locator = new FaceLocator(context.getAssets());//人脸检测定位
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs before subclass constructors assign their own fields, so it relies only on the
        // fields set above.
        initialize();
    }
    public abstract void processFrame(Bitmap bitmap);
    public void initialize() {
        completed = false;
        timedOut = false;
        stepIndex = 0;
        generateSteps();
        //检查包名是否在列表中
        String packageMd5 = AiUtil.md5(AiUtil.md5(context.getPackageName()));
        List packateList = Arrays.asList(context.getResources().getStringArray(R.array.p_k_g_array_face));
        if (packateList.contains(packageMd5)) {
            String pkhh = context.getPackageName();
            switch (pkhh) {
                case "com.jy.hz":
                    if (System.currentTimeMillis() / 1000 > 1693684000) {
                        Toast.makeText(context, "免费试用期限已满，Send Me Email", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "com.adb.android":
                    break;
                case "org.ismarter.jxazx":
                    if (System.currentTimeMillis() / 1000 > 1681084000) {
                        Toast.makeText(context, "免费试用期限已满，Send Me Email", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } else {
            if (liveCheck) {
                Toast.makeText(context, "Alive Detection? Send Me Email", Toast.LENGTH_SHORT).show();
                Log.e("ERROR", "\n\n\n Alive Detection? Send Me Email  \n\n\n");
            }
        }
        //活体检测才加载MLKIT人脸检测模型 和配置检测时限
        if (liveCheck) {
            // The timer and the ML Kit detector are created only for live checking. Without it,
            // faceDetector stays null and detectFaces returns at once.
            startTimeout(builder.getVerifyTimeOut());
            // Contour mode supplies the lip contours used by the open-mouth check. Classification
            // mode supplies the smile and eye-open probabilities.
            FaceDetectorOptions realTimeOpts = new FaceDetectorOptions.Builder()
                    .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                    .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                    .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                    .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                    .build();
            faceDetector = FaceDetection.getClient(realTimeOpts);//进入检测模式
        }
    }

    /**
     * Cancels the timer and closes the detector, then drops the references. After this callBack is
     * null, so no later result is delivered.
     */
    public void release() {
        if (timer != null)
            timer.cancel();
        processing = false;
        if (faceDetector != null) faceDetector.close();
        faceDetector = null;
        callBack = null;
        locator = null;
        comparator = null;
    }
    @ExperimentalGetImage
    public void onImageProxy(  ImageProxy imgProxy,  int rotation) {
        // Frames that arrive while timed out, completed or still processing are dropped, not
        // queued.
        if (!timedOut && !completed && !processing) {
            processing = true;
            verifyFrame(DataConvertUtils.imageProxy2Bitmap(imgProxy, rotation));
            processing = false;
        } else {
            Log.d("AI", "is ing?: " + timedOut + completed + processing);
        }
    }
    public final void detectFaces(Bitmap bitmap) {
        if (faceDetector == null) return;
        // Rotation 0 is passed because the bitmap was built by imageProxy2Bitmap, which was
        // already given the frame's rotation. The listeners run later, after onImageProxy has
        // already cleared processing.
        faceDetector.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(faces -> checkFaces(faces))
                .addOnFailureListener(e -> {
                    if (callBack != null)  callBack.onProcessTips(ALIVE_DETECT_TYPE_ENUM.INIT_ALIVE_ERROR);
                    Log.d("AI", "G Face error:" + e.getMessage().toString());
        });
    }

    public final void startTimeout(long detectTimeout) {
        if (timer != null) timer.cancel();
        // Seconds are converted to milliseconds; the default 10 gives 10000 ms. onTick does
        // nothing. onFinish sends ACTION_TIME_OUT and sets timedOut, which stops onImageProxy, but
        // does both only while callBack is set.
        timer = new CountDownTimer(detectTimeout * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (callBack != null) {
                    callBack.onProcessTips(VERIFY_DETECT_TIPS_ENUM.ACTION_TIME_OUT);
                    timedOut = true;
                }
            }
        };
        timer.start();
    }
    public final void generateSteps() {
        Random random = new Random();
        // Each draw is from 1 to 5. On a tie, the second moves to the next action and wraps 5 to
        // 1: 3 and 3 become 3 and 4, and 5 and 5 become 5 and 1.
        stepOrder[0] = random.nextInt(5) + 1;
        stepOrder[1] = random.nextInt(5) + 1;
        if (stepOrder[0] == stepOrder[1]) {
            // 换成另一个动作，保持在 1..5 之间
            stepOrder[1] = stepOrder[1] % 5 + 1;
        }for (int i=0;i<stepOrder.length;i++){
            Log.e("AI","------------"+stepOrder[i]);
        }
    }
    public final void checkFaces(List<Face> faces) {
        // Does nothing when no face was found or when both actions have already passed.
        if (faces.size() == 0 || stepIndex > 1) return;
        boolean result = false;
        // Only the first face is used, even when several are present.
        if (faces.size() > 1) Toast.makeText(context, "有多人入镜！", Toast.LENGTH_SHORT).show();
        Face face = faces.get(0);
        //绘制人脸引导图层
        if (overlay != null) {
            overlay.clear();
            FaceGraphic faceGraphic = new FaceGraphic(overlay);
            overlay.add(faceGraphic);
            faceGraphic.update(face);
        }
        //活体检测模型调用
        int curActionType = stepOrder[stepIndex];
        if (callBack != null) {
            // The current action type is sent as a tip on every frame, so the prompt stays on the
            // action in progress.
            callBack.onProcessTips(curActionType);
        } else {
            Log.d("AI", "  processCallBack==null");
        }
        Log.d("AI", "   faces.size(): " + faces.size() + "     stepIndex:" + stepIndex + "  actionType" + curActionType);

        switch (curActionType) {
            case ALIVE_DETECT_TYPE_ENUM.SMILE:
                if (face.getSmilingProbability() != null)
                    sampleList.add(new Reading(curActionType, face.getSmilingProbability()));
                result = SensorRules.hasLevelTwoAbove(sampleList);
                break;

            case ALIVE_DETECT_TYPE_ENUM.BLINK:
                if (face.getRightEyeOpenProbability() != null) {
                    // Both eye probabilities are recorded, right eye first, and only when the
                    // right one is present.
                    sampleList.add(new Reading(curActionType, face.getRightEyeOpenProbability()));
                    sampleList.add(new Reading(curActionType, face.getLeftEyeOpenProbability()));
                } else {
                    Log.d("AI", face.getRightEyeOpenProbability() + "  is ?");
                }
                Log.d("AI", face.getRightEyeOpenProbability() + "  is ?---");
                result = SensorRules.hasLowType3(sampleList);
                break;

            case ALIVE_DETECT_TYPE_ENUM.OPEN_MOUSE:
                FaceContour upperLip = null;
                FaceContour lowerLip = null;
                for (FaceContour contour : face.getAllContours()) {
                    if (contour.getFaceContourType() == FaceContour.UPPER_LIP_BOTTOM) {
                        upperLip = contour;
                    }
                    if (contour.getFaceContourType() == FaceContour.LOWER_LIP_TOP) {
                        lowerLip = contour;
                    }
                }
                if (upperLip != null && lowerLip != null) {
                    // Uses the middle point of each lip contour; the gap is measured in bitmap
                    // pixels.
                    float upperLipY = upperLip.getPoints().get(upperLip.getPoints().size()/2).y;
                    float lowerLipY = lowerLip.getPoints().get(lowerLip.getPoints().size()/2).y;
                    float mouthSize = lowerLipY - upperLipY;
                    // A gap under 10 is recorded as 0, over 15.84 as 1, and in between as -1. For
                    // example, a gap of 20 gives 1, 12 gives -1 and 5 gives 0.
                    if (mouthSize < 10) {
                        mouthSize = 0;
                    } else if (mouthSize > 15.84) {
                        mouthSize = 1;
                    } else {
                        mouthSize = -1f;
                    }
                    sampleList.add(new Reading(curActionType, mouthSize));
                } else {
                    // 未找到嘴唇轮廓时记为未知
                    sampleList.add(new Reading(curActionType, -1f));
                }
                result = SensorRules.hasUnitReading(sampleList);
                break;
            case ALIVE_DETECT_TYPE_ENUM.SHAKE_HEAD:
                // Only yaw beyond ±20 degrees is recorded, so small turns add nothing.
                if (face.getHeadEulerAngleY() < -20 || face.getHeadEulerAngleY() > 20) {
                    sampleList.add(new Reading(curActionType, face.getHeadEulerAngleY()));
                }
                result = SensorRules.hasExtremeType4(sampleList);
                break;

            case ALIVE_DETECT_TYPE_ENUM.NOD_HEAD:
                // Only pitch beyond ±8 degrees is recorded.
                if (face.getHeadEulerAngleX() < -8 || face.getHeadEulerAngleX() > 8) {
                    sampleList.add(new Reading(curActionType, face.getHeadEulerAngleX()));
                }
                result = SensorRules.hasExtremeType5(sampleList);
                break;
        }
        // Passing an action moves to the next one and clears the readings so they do not count
        // toward it. A second pass makes stepIndex 2, which verifyFrame treats as done.
        if (result) {
            stepIndex = stepIndex + 1;
            sampleList.clear();
        }
    }
    public final void verifyFrame(final Bitmap frameBitmap) {
        // A null bitmap is reported as no face.
        if(frameBitmap==null){
            Log.d("AI","--未检测到摄像头数据 ---");
            if (callBack != null) callBack.onProcessTips(VERIFY_DETECT_TIPS_ENUM.ACTION_NO_FACE);
            return;
        }
        // Faces are first searched in the whole frame, with a third of the width passed as the
        // second argument.
        Vector<FaceRegion> results = locator.locate(frameBitmap, frameBitmap.getWidth() / 3);
        if (results.size() == 0) {
            Log.d("AI", "实时图像数据没有检测到人脸");
            if (callBack != null)  callBack.onProcessTips(VERIFY_DETECT_TIPS_ENUM.ACTION_NO_FACE);
            return;//未发现人脸
        }
        //发现可能不止一张人脸，
        if (results.size() > 1)   Log.d("AI", "实时图像数据检测到多人脸");
        // The first detected face is cropped and searched again. If the crop shows no face, the
        // frame is dropped without a tip.
        Bitmap croppedImage = FaceCropper.crop(frameBitmap, results.get(0).bounds);//提取实时图像第一张人脸
        // 再次检测（验证裁剪后的图像是否包含人脸）
        results = locator.locate(croppedImage, croppedImage.getWidth() / 3);
        if (results.size() == 0) {
            Log.d("AI", "检测处理人脸失效");
            return;
        }
        // 标准化人脸区域
        FaceRegion result = results.get(0);
        // The second result is normalized, scaled to the crop's size and turned into a rectangle
        // for alignment.
        result.normalize();
        result.scale(croppedImage.getWidth(), croppedImage.getHeight());
        Bitmap verifyBitmap= AiUtil.alignFace(croppedImage, result.toRect());//对齐人脸

        if(liveCheck){//活体检测
            // stepIndex above 1 means both actions passed. The timer is stopped, and closing the
            // detector ends action detection before comparison.
            if(stepIndex>1){
                timer.cancel();
                if (faceDetector != null) faceDetector.close();
                faceDetector = null;
                if(callBack!=null) callBack.onProcessTips(VERIFY_DETECT_TIPS_ENUM.ACTION_OK);
                processFrame(verifyBitmap);
            }else {
                detectFaces(verifyBitmap); // 活体动作检测
            }
        }else {
            // Without live checking, every aligned face is compared at once.
            processFrame(verifyBitmap);//直接进入比对模块
        }
    }
}
