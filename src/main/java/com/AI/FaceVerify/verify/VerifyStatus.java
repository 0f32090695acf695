/*
 * Groups the integer codes sent to ProcessCallBack. Verification tips and action types share
 * onProcessTips, so the two groups use distinct values.
 */
package com.AI.FaceVerify.verify;

public class VerifyStatus {
    /*  定义检测过程中会用到的状态 */
    public static class VERIFY_DETECT_TIPS_ENUM {
        public static final int ACTION_OK = 10086;
        public static final int ACTION_FAILED = -1;
        public static final int ACTION_TIME_OUT = -2;
        public static final int ACTION_NO_FACE = -3;
        public static final int ACTION_PROCESS = -4;
        public static final int ACTION_NO_MATCH = -5;
        public static final int ACTION_NO_BASE_IMG = -6;
    }

    //定义快速活体检测要提示的信息
    public static class ALIVE_DETECT_TYPE_ENUM {
        /**
         * Values 1 to 5 are the range generateSteps draws from, and checkFaces switches on them.
         */
        public static final int OPEN_MOUSE = 1;//张嘴
        public static final int SMILE = 2;//算法微笑
        public static final int BLINK = 3;//算法眨眼
        public static final int SHAKE_HEAD = 4;
        public static final int NOD_HEAD = 5;
        /**
         * Sent by detectFaces when ML Kit processing fails.
         */
        public static final int INIT_ALIVE_ERROR = 10;  //初始化失败

        public static final int NO_NOSE = 11;
        public static final int NO_EYE = 14;
        public static final int NO_MOUSE = 12;
        public static final int NO_CHEEK = 13;
    }

}
