/*
 * Plain data holder for one points history entry, with a getter and a setter for each String
 * field; the history adapter reads the name, score, time and image source from it.
 */
package com.britebex.face.industry.activity.main;

public class PointsMallhistorybean {

    /**
     * The history adapter passes this to Glide's load as the row image source.
     */
    private String integralImg;
    private String integralName;
    /**
     * The history adapter does not display this field.
     */
    private String modifiedState;
    private String integral;
    private String time;


    public String getIntegralImg() {
        return integralImg;
    }

    public void setIntegralImg(String integralImg) {
        this.integralImg = integralImg;
    }

    public String getIntegralName() {
        return integralName;
    }

    public void setIntegralName(String integralName) {
        this.integralName = integralName;
    }

    public String getModifiedState() {
        return modifiedState;
    }

    public void setModifiedState(String modifiedState) {
        this.modifiedState = modifiedState;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
