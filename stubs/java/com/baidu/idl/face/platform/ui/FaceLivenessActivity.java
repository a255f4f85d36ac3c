package com.baidu.idl.face.platform.ui;

/** Stand-in for the face SDK's action-liveness capture screen; behaves as the silent one here. */
public class FaceLivenessActivity extends FaceDetectActivity {
}
