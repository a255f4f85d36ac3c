package com.britebex.face.industry.baiduface.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britebex.face.industry.baiduface.exception.FaceException;
import com.britebex.face.industry.baiduface.model.LivenessVsIdcardResult;

/**
 * Reads the ID check's JSON reply:
 * {"error_code":0,"error_msg":"SUCCESS","result":{"score":88.5,"verify_status":0},"dec_image":"..."}.
 */
public class PoliceCheckResultParser {

    /**
     * @return the result, or null when the text is not such a reply
     * @throws FaceException when the reply carries a non-zero error_code
     */
    public LivenessVsIdcardResult parse(String json) throws FaceException {
        JSONObject reply;
        try {
            reply = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
        if (reply == null) {
            return null;
        }
        int errorCode = reply.getIntValue("error_code");
        if (errorCode != 0) {
            throw new FaceException(errorCode, reply.getString("error_msg"));
        }
        JSONObject data = reply.getJSONObject("result");
        if (data == null || !data.containsKey("score")) {
            return null;
        }
        LivenessVsIdcardResult result = new LivenessVsIdcardResult();
        result.setScore(data.getDoubleValue("score"));
        result.setVerifyStatus(data.getIntValue("verify_status"));
        return result;
    }
}
