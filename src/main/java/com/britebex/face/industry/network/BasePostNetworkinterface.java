package com.britebex.face.industry.network;

import java.util.Map;

/**
 * Callback of PostNetworkutil; each caller overrides the answers it waits for. Called on
 * OkHttp's thread.
 */
public class BasePostNetworkinterface {
    /** A JSON object answer, as a map. */
    public void onSuccess(Map<String, Object> data) {
    }

    /** A JSON array answer, as its text. */
    public void ondataSuccess(String data) {
    }

    public void onFailure(String error) {
    }
}
