// Stand-in for the Aliyun facebody SDK's anime-style request (the SDK's client cannot run here).
package com.aliyun.facebody20191230.models;

import java.io.InputStream;

public class GenerateHumanAnimeStyleAdvanceRequest {

    public InputStream imageURLObject;
    public String algoType;

    public GenerateHumanAnimeStyleAdvanceRequest setImageURLObject(InputStream imageURLObject) {
        this.imageURLObject = imageURLObject;
        return this;
    }

    public GenerateHumanAnimeStyleAdvanceRequest setAlgoType(String algoType) {
        this.algoType = algoType;
        return this;
    }
}
