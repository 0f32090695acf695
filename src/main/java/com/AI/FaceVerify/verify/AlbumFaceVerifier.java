/*
 * Runs a one-to-many search: the aligned face that the base class's verifyFrame hands in is
 * compared with every image file in the face library folder, and the best-scoring path is reported
 * through the callback. The list of library paths is built once in the constructor. oneShot limits
 * the search to the first frame that reaches processFrame, and the shared completed flag makes the
 * result report only once.
 */
package com.AI.FaceVerify.verify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.AI.FaceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import compare.AlbumComparator;

public class AlbumFaceVerifier extends BaseFaceVerifier{
    /**
     * Absolute paths are read once at construction, so files added to the folder later are not
     * seen.
     */
    public List<String> facePaths;
    public AlbumComparator matcher;

    public AlbumComparator extractor;

    public AlbumComparator secondaryExtractor;
    public AlbumComparator tertiaryExtractor;
    public boolean oneShot=true;
    /**
     * Starts at 0.5, so a library image becomes the best match only when its score exceeds 0.5. It
     * is never reset, since the search runs once.
     */
    public float bestScore=0.5f;

    public String bestMatchPath;
    public AlbumFaceVerifier(FaceProcessBuilder builder){
        super(builder);
        matcher = new AlbumComparator (context.getAssets ());
        extractor = new AlbumComparator (context.getAssets ());
        secondaryExtractor = new AlbumComparator(context.getAssets ());
        tertiaryExtractor = new AlbumComparator(context.getAssets ());
        String faceLibFolder=builder.getFaceLibFolder ();
        File folder = new File(faceLibFolder);
        // The folder is created when it is absent, so listFacePaths finds an empty directory and
        // returns an empty list.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        facePaths=listFacePaths(faceLibFolder);

    }
    @Override
    public void release() {
        super.release();
        matcher = null;
        extractor = null;
        System.gc();
    }
    @Override
    public void processFrame(Bitmap image) {
        // Only the first call does any work. oneShot is cleared before the search, so later frames
        // return at once.
        if(!oneShot)  return;
        oneShot=false;
        if(callBack!=null) callBack.onProcessTips(VERIFY_DETECT_TIPS_ENUM.ACTION_PROCESS);
        float score;
        long startTime = System.currentTimeMillis();
        // Example: with threshold 0.8 and scores 0.6 then 0.9, bestScore ends at 0.9 with the
        // second path, which is then reported. Files that fail to decode are skipped.
        for(int i=0;i<facePaths.size();i++){
            Bitmap libraryFace=BitmapFactory.decodeFile(facePaths.get(i));
            if(libraryFace==null) continue;
            score = matcher.compare(libraryFace,image);
            if (score > bestScore) {
                bestScore = score;
                bestMatchPath = facePaths.get(i);
            }
        }
        long endTime = System.currentTimeMillis();
        Log.d("1NN1","      单纯预测时间 &：   -->"+(endTime-startTime)+"   ");
        // bestMatchPath stays null when no score passed 0.5. Both no-match branches report an
        // empty path followed by ACTION_NO_MATCH.
        if(!TextUtils.isEmpty(bestMatchPath)){
            if(bestScore>threshold){
                if(!completed) {
                    completed=true;
                    if(callBack!=null) callBack.onMostSimilar(bestMatchPath);
                }
            }else {
                if(!completed) {
                    completed=true;
                    if(callBack!=null){
                        callBack.onMostSimilar( "");
                        callBack.onProcessTips(VERIFY_DETECT_TIPS_ENUM.ACTION_NO_MATCH);//未找到匹配人脸
                    }
                }
            }
        }else {
            if(!completed) {
                completed=true;
                if(callBack!=null){
                    callBack.onMostSimilar( "");
                    callBack.onProcessTips(VERIFY_DETECT_TIPS_ENUM.ACTION_NO_MATCH);//未找到匹配人脸
                }
            }

        }
    }


    public final List<String> listFacePaths(String folderPath) {
        File directory = new File(folderPath);
        File[] files = directory.listFiles();
        // Returns an empty list when listFiles cannot read the directory.
        if (files == null) {
            Log.e("error", "空目录");
            return new ArrayList<>();
        }
        List<String> mAllFiles=new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            // Any path containing tempTake is left out of the library.
            if(!files[i].getAbsolutePath().contains("tempTake"))
                mAllFiles.add(files[i].getAbsolutePath());
        }
        return mAllFiles;
    }
}
