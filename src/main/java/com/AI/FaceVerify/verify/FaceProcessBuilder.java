/*
 * Holds the fixed settings for a verifier: the nested Builder collects values through chained
 * setters, and create() copies them into final fields. BaseFaceVerifier reads the context,
 * overlay, live-check flag, callback, threshold and timeout from it. CompareFaceVerifier uses the
 * base bitmap, and AlbumFaceVerifier uses the library folder.
 */
package com.AI.FaceVerify.verify;

import android.content.Context;
import android.graphics.Bitmap;

import com.AI.FaceVerify.graphic.FaceTipsOverlay;

public class FaceProcessBuilder {
    public final Context context;
    public final float threshold;//检测精度
    public final String faceLibFolder;//人脸库照片目录
    public final boolean liveCheck;//活体检测开关
    /**
     * Given in seconds; startTimeout multiplies it by 1000.
     */
    public final int verifyTimeOut;//活体检测时间（用户未配合可超时）
    public final Bitmap baseBitmap;
    public final FaceTipsOverlay graphicOverlay;//人脸引导图层
    public final ProcessCallBack processCallBack;
    /**
     * Copies every field from the Builder, so later changes to that Builder do not affect this
     * instance.
     */
    public FaceProcessBuilder(Builder builder){
        this.context=builder.context;
        this.graphicOverlay=builder.graphicOverlay;
        this.liveCheck=builder.liveCheck;
        this.baseBitmap=builder.baseBitmap;
        this.processCallBack=builder.processCallBack;
        this.threshold=builder.threshold;
        this.faceLibFolder=builder.faceLibFolder;
        this.verifyTimeOut=builder.verifyTimeOut;
    }
    public Context getContext() {
        return context;
    }
    public int getVerifyTimeOut(){return verifyTimeOut;}
    public FaceTipsOverlay getGraphicOverlay() {
        return graphicOverlay;
    }
    public ProcessCallBack getProcessCallBack() {
        return processCallBack;
    }
    public float getThreshold() {
        return threshold;
    }

    public String getFaceLibFolder(){
        return faceLibFolder;
    }
    public boolean isLiveCheck() {
        return liveCheck;
    }

    public Bitmap getBaseBitmap() {
        return baseBitmap;
    }

    public static class Builder{
        /**
         * Required, and the only constructor argument.
         */
        private Context context;
        private FaceTipsOverlay graphicOverlay;//人脸引导图层
        private ProcessCallBack processCallBack;
        /**
         * Defaults to 0.8 when not set. BaseFaceVerifier always takes this value and replaces its
         * own initial 8.
         */
        private float threshold=0.8f;//检测精度
        /**
         * Left null unless set. AlbumFaceVerifier builds its list of library paths from it, so
         * one-to-many use needs it.
         */
        private String faceLibFolder;//人脸库照片目录
        /**
         * When false, verifyFrame skips action detection and sends each aligned face straight to
         * processFrame, and no timer or ML Kit detector is created.
         */
        private boolean liveCheck=false;//活体检测开关
        private int verifyTimeOut=10;//活体检测时间（用户未配合可超时）
        private Bitmap baseBitmap;
        public Builder(Context context){
            this.context=context;
        }

        /**
         * 可设置： 活体检测超时时间，单位秒，默认10
         */
        public Builder setVerifyTimeOut(int verifyTimeOut){
            this.verifyTimeOut=verifyTimeOut;
            return this;
        }
        /**
         * 1比N 比对时，需要传入人脸库目录
         */
        public Builder setFaceLibFolder(String folder){
            this.faceLibFolder=folder;
            return this;
        }
        /**
         * 可设置： 人脸引导图层
         */
        public Builder setGraphicOverlay(FaceTipsOverlay faceTipsOverlay){
            this.graphicOverlay=faceTipsOverlay;
            return this;
        }

        public Builder setProcessCallBack(ProcessCallBack processCallBack){
            this.processCallBack=processCallBack;
            return this;
        }

        /**
         * 是否开启活体验证
         */
        public Builder setLiveCheck(boolean liveCheck) {
            this.liveCheck = liveCheck;
            return this;
        }
        /**
         * 人脸比对用的底片
         */
        public Builder setBaseBitmap(Bitmap baseBitmap) {
            this.baseBitmap = baseBitmap;
            return this;
        }
        /**
         * 可设置： 人脸对比阈值，超过此阈值才算相同人脸
         */
        public Builder setThreshold(float threshold) {
            // Scores are compared with strict greater-than, so a score equal to the threshold does
            // not match.
            this.threshold = threshold;
            return this;
        }

        public FaceProcessBuilder create(){
             return new FaceProcessBuilder(this);
        }
    }

}
