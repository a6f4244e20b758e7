// Stand-in for the Aliyun videoenhan SDK's generate-video request (the SDK's client cannot run
// here).
package com.aliyun.videoenhan20200320.models;

import java.io.InputStream;
import java.util.List;

/**
 * Unlike the Aliyun SDK's request, which extends TeaModel and offers getters as well, this stub is
 * a plain holder with only public fields and chained setters.
 */
public class GenerateVideoAdvanceRequest {

    public List<GenerateVideoAdvanceRequestFileList> fileList;
    public String style;
    public String scene;
    public Integer width;
    public Integer height;

    public GenerateVideoAdvanceRequest setFileList(List<GenerateVideoAdvanceRequestFileList> fileList) {
        this.fileList = fileList;
        return this;
    }

    public GenerateVideoAdvanceRequest setStyle(String style) {
        this.style = style;
        return this;
    }

    public GenerateVideoAdvanceRequest setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public GenerateVideoAdvanceRequest setWidth(Integer width) {
        this.width = width;
        return this;
    }

    public GenerateVideoAdvanceRequest setHeight(Integer height) {
        this.height = height;
        return this;
    }

    /** One uploaded file. */
    public static class GenerateVideoAdvanceRequestFileList {
        public InputStream fileUrlObject;
        public String type;
        public String fileName;

        public GenerateVideoAdvanceRequestFileList setFileUrlObject(InputStream fileUrlObject) {
            this.fileUrlObject = fileUrlObject;
            return this;
        }

        public GenerateVideoAdvanceRequestFileList setType(String type) {
            this.type = type;
            return this;
        }

        public GenerateVideoAdvanceRequestFileList setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }
    }
}
