/*
 * Performs one-to-one verification: each aligned face from verifyFrame is scored against the base
 * bitmap taken from the builder, and a pass or fail outcome is reported once through onCompleted.
 * Each frame's pass or fail is kept in recentResults, so a failure is reported only after several
 * failed frames.
 */
package com.AI.FaceVerify.verify;

import android.graphics.Bitmap;
import android.util.Log;

import com.AI.FaceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM;

import java.util.Queue;

import collection.BoundedQueue;
import compare.FrameComparator;

public class CompareFaceVerifier extends BaseFaceVerifier{
   public Bitmap baseBitmap;
    /**
     * Created with capacity argument 8, and receives one entry per compared frame.
     */
    public Queue<Boolean> recentResults = new BoundedQueue<>(8); // 最近的比对结果
    public CompareFaceVerifier(FaceProcessBuilder builder){
        super(builder);
        baseBitmap=builder.getBaseBitmap();
        comparator = new FrameComparator(context.getAssets());
    }
    @Override
    public void release() {
        super.release();
    }

    @Override
    public void processFrame(Bitmap frameBitmap) {
        // Checks the builder's bitmap, which is the same reference stored in baseBitmap at
        // construction.
        if(builder.getBaseBitmap()==null){
            Log.i("AI","没有设置底片");
            if(callBack!=null) callBack.onFailed(VERIFY_DETECT_TIPS_ENUM.ACTION_NO_BASE_IMG);
            return;
        }
        long startTime = System.currentTimeMillis();
        float score = comparator.compare(baseBitmap,frameBitmap);
        long endTime = System.currentTimeMillis();
        String tip = "Face Compare value：" + score;
        // A frame passes only when its score is strictly above threshold.
        if (score > threshold) {
            tip +=  "，耗时: "+(endTime-startTime);
            Log.d("1NN1", tip + "\n");
            recentResults.offer(true);
        }else{
            tip += "，耗时"+(endTime-startTime);
            Log.e("1NN1", tip + "\n");
            recentResults.offer(false);
        }
        int matchCount=0;
        for (Boolean matched : recentResults) {
            Log.e("AI","------"+matched);
            if(matched)
                matchCount++;//true
        }
        // A single passing frame among the stored results completes with true. With none, false is
        // reported only once more than three results are stored, for example after four failing
        // frames.
        if(callBack!=null){
            if(matchCount>0){
                if  (!completed) {
                    callBack.onCompleted(true);
                    completed = true;
                }
            }else {
                if(recentResults.size()>3&&!completed){
                    callBack.onCompleted(false);
                    completed = true;
                }
            }
        }
    }
}
