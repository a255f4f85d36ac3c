package com.baidu.ocr.sdk.model;

import java.io.File;

/** Stand-in for the OCR SDK's ID card request: the photo and the card side. */
public class IDCardParams {
    private File imageFile;
    private String idCardSide;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }
}
