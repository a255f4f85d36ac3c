package com.baidu.idl.face.platform;

/** Stand-in for the face SDK's capture status. */
public enum FaceStatusNewEnum {
    OK,
    DetectRemindCodeTimeout
}
