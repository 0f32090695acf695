package com.AI.FaceVerify.verify;

/**
 * Implemented by the app to receive the results of a verifier. Codes are those of VerifyStatus.
 */
public interface ProcessCallBack {
    void onProcessTips(int tips);

    void onFailed(int code);

    void onCompleted(boolean isMatched);

    /**
     * In the tests an empty path means no face in the library matched.
     */
    void onMostSimilar(String similarPath);
}
