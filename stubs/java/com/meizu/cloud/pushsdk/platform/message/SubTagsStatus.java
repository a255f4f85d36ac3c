/*
 * Nothing here fills the tag list, so getTagList always returns the same empty list.
 */
package com.meizu.cloud.pushsdk.platform.message;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Meizu's tag subscription status. */
public class SubTagsStatus extends BasicPushStatus {
    private List<String> tagList = new ArrayList<>();

    public List<String> getTagList() {
        return tagList;
    }
}
