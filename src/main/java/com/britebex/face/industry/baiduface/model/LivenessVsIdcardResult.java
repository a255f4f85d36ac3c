package com.britebex.face.industry.baiduface.model;

/**
 * The ID check's answer: similarity score of the face and the ID card photo, and the verify
 * status (1: not the card holder, 2: no usable card photo on record).
 */
public class LivenessVsIdcardResult {
    private double score;
    private int verifyStatus;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
