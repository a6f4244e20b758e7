// Stand-in for the Aliyun videoenhan client, which cannot run here: sends the calls to the
// configured endpoint (the local server) and answers the response JSON text.
package com.aliyun.videoenhan20200320;

import com.aliyun.standin.StandInClient;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.models.RuntimeOptions;
import com.aliyun.videoenhan20200320.models.GenerateVideoAdvanceRequest;
import com.aliyun.videoenhan20200320.models.GetAsyncJobResultRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Client extends StandInClient {

    public Client(Config config) throws Exception {
        super(config);
    }

    /** GenerateVideo; returns the response JSON text. */
    public String generateVideoAdvance(GenerateVideoAdvanceRequest request, RuntimeOptions runtime) throws Exception {
        // runtime is ignored here, unlike the SDK client, which takes its timeouts and retries
        // from it.
        List<Map<String, Object>> files = new ArrayList<>();
        for (GenerateVideoAdvanceRequest.GenerateVideoAdvanceRequestFileList file : request.fileList) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", file.type);
            entry.put("fileName", file.fileName);
            entry.put("data", base64(file.fileUrlObject));
            files.add(entry);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("accessKeyId", config.accessKeyId);
        body.put("style", request.style);
        body.put("scene", request.scene);
        body.put("width", request.width);
        body.put("height", request.height);
        body.put("fileList", files);
        return post("GenerateVideo", body);
    }

    /** GetAsyncJobResult; returns the response JSON text. */
    public String getAsyncJobResultWithOptions(GetAsyncJobResultRequest request, RuntimeOptions runtime)
            throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("jobId", request.jobId);
        return post("GetAsyncJobResult", body);
    }
}
