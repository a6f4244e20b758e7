/*
 * Adds image-recognition parameters on top of OcrOptions, writing granularity (big or small) and
 * vertex-location flags into the inherited parameter map.
 */
package ocr.api.model;

/**
 * 图片OCR识别的输入参数选项
 */
public class ImageOptions extends OcrOptions {

    public static final String GRANULARITY_BIG = "big";
    public static final String GRANULARITY_SMALL = "small";

    /**
     * @param recognizeGranularity 识别粒度<br/>
     *                             - big<br/>
     *                             - small<br/>
     */
    public void setRecognizeGranularity(String recognizeGranularity) {
        // A null granularity removes the key through putParam.
        putParam("recognize_granularity", recognizeGranularity);
    }

    /**
     * @param vertexesLocation 是否返回文字外接多边形顶点位置
     */
    public void setVertexesLocation(boolean vertexesLocation) {
        putBoolean("vertexes_location", vertexesLocation);
    }

}
