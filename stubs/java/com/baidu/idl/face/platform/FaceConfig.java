/*
 * Stores every setting it is given and checks none of them. Here only getOutputImageType and
 * getSecType read any back, and nothing else reads the rest. The face SDK's detector instead uses
 * these thresholds to judge each frame.
 */
package com.baidu.idl.face.platform;

import java.util.List;

/** Stand-in for the face SDK's capture settings: holds what the app sets. */
public class FaceConfig {
    private float blurness, brightness, brightnessMax, notFace, eyeClosed, scale, enlargeRatio, faceFarRatio, faceClosedRatio;
    private float occlusionLeftEye, occlusionRightEye, occlusionNose, occlusionMouth, occlusionLeftContour,
            occlusionRightContour, occlusionChin;
    private int headPitch, headRoll, headYaw, secType, minFaceSize, cacheImageNum, cropHeight, cropWidth, outputImageType;
    private long timeDetectModule;
    private boolean livenessRandom, sound;
    private List<LivenessTypeEnum> livenessTypeList;

    public void setBlurnessValue(float v) { blurness = v; }
    public void setBrightnessValue(float v) { brightness = v; }
    public void setBrightnessMaxValue(float v) { brightnessMax = v; }
    public void setOcclusionLeftEyeValue(float v) { occlusionLeftEye = v; }
    public void setOcclusionRightEyeValue(float v) { occlusionRightEye = v; }
    public void setOcclusionNoseValue(float v) { occlusionNose = v; }
    public void setOcclusionMouthValue(float v) { occlusionMouth = v; }
    public void setOcclusionLeftContourValue(float v) { occlusionLeftContour = v; }
    public void setOcclusionRightContourValue(float v) { occlusionRightContour = v; }
    public void setOcclusionChinValue(float v) { occlusionChin = v; }
    public void setHeadPitchValue(int v) { headPitch = v; }
    public void setHeadRollValue(int v) { headRoll = v; }
    public void setHeadYawValue(int v) { headYaw = v; }
    public void setLivenessTypeList(List<LivenessTypeEnum> v) { livenessTypeList = v; }
    public void setLivenessRandom(boolean v) { livenessRandom = v; }
    public void setSecType(int v) { secType = v; }
    public void setMinFaceSize(int v) { minFaceSize = v; }
    public void setNotFaceValue(float v) { notFace = v; }
    public void setEyeClosedValue(float v) { eyeClosed = v; }
    public void setCacheImageNum(int v) { cacheImageNum = v; }
    public void setSound(boolean v) { sound = v; }
    public void setScale(float v) { scale = v; }
    public void setCropHeight(int v) { cropHeight = v; }
    public void setCropWidth(int v) { cropWidth = v; }
    public void setEnlargeRatio(float v) { enlargeRatio = v; }
    public void setOutputImageType(int v) { outputImageType = v; }
    public void setTimeDetectModule(long v) { timeDetectModule = v; }
    public void setFaceFarRatio(float v) { faceFarRatio = v; }
    public void setFaceClosedRatio(float v) { faceClosedRatio = v; }

    public int getOutputImageType() { return outputImageType; }
    public int getSecType() { return secType; }
}
