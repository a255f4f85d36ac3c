package com.baidu.ocr.sdk.model;

/** Stand-in for the OCR SDK's ID card result. */
public class IDCardResult {
}
