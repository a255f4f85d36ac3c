/*
 * Read-only settings that fastjson fills through private fields, with no setters, so values absent
 * from the file stay at 0, false or null. The getters expose quality thresholds (blur,
 * illumination and occlusion per face region), head-pose limits (pitch, roll, yaw), the liveness
 * action list and its flags, the encryption type and the pass score of the ID check. Nothing here
 * checks ranges; each number is taken as the file gives it.
 */
package com.britebex.face.industry.baiduface.model;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.List;

/**
 * The capture settings set on the face console, as shipped in assets/console_config.json:
 * quality thresholds, liveness actions, encryption type and the pass score of the ID check.
 */
public class ConsoleConfig {
    /**
     * Primitive fields default to 0 when a key is absent, so a missing threshold reads as 0 rather
     * than failing.
     */
    private float blur, illumination, maxIllumination;
    private float leftEyeOcclu, rightEyeOcclu, noseOcclu, mouthOcclu, leftCheekOcclu, rightCheekOcclu, chinOcclu;
    private int pitch, roll, yaw, secType;
    /**
     * actions is null when absent. getActions returns the list itself, so a caller's changes show
     * in the shared config.
     */
    private List<LivenessTypeEnum> actions;
    private boolean faceVerifyRandom, openActionLive;
    /**
     * riskScore reads as 0.0 when its key is missing.
     */
    private double riskScore;

    public float getBlur() { return blur; }
    public float getIllumination() { return illumination; }
    public float getMaxIllumination() { return maxIllumination; }
    public float getLeftEyeOcclu() { return leftEyeOcclu; }
    public float getRightEyeOcclu() { return rightEyeOcclu; }
    public float getNoseOcclu() { return noseOcclu; }
    public float getMouthOcclu() { return mouthOcclu; }
    public float getLeftCheekOcclu() { return leftCheekOcclu; }
    public float getRightCheekOcclu() { return rightCheekOcclu; }
    public float getChinOcclu() { return chinOcclu; }
    public int getPitch() { return pitch; }
    public int getRoll() { return roll; }
    public int getYaw() { return yaw; }
    public List<LivenessTypeEnum> getActions() { return actions; }
    public boolean isFaceVerifyRandom() { return faceVerifyRandom; }
    public int getSecType() { return secType; }
    public double getRiskScore() { return riskScore; }
    public boolean isOpenActionLive() { return openActionLive; }
}
