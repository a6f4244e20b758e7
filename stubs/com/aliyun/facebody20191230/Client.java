// Stand-in for the Aliyun facebody client, which cannot run here: sends the calls to the configured
// endpoint (the local server) and answers the response JSON text.
package com.aliyun.facebody20191230;

import com.aliyun.facebody20191230.models.GenerateHumanAnimeStyleAdvanceRequest;
import com.aliyun.standin.StandInClient;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teaopenapi.models.OpenApiRequest;
import com.aliyun.teaopenapi.models.Params;
import com.aliyun.teautil.models.RuntimeOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class Client extends StandInClient {

    public Client(Config config) throws Exception {
        super(config);
    }

    /** GenerateHumanAnimeStyle; returns the response JSON text. */
    public String generateHumanAnimeStyleAdvance(GenerateHumanAnimeStyleAdvanceRequest request, RuntimeOptions runtime)
            throws Exception {
        // runtime is ignored here, unlike the SDK client, which takes its timeouts and retries
        // from it.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("accessKeyId", config.accessKeyId);
        body.put("algoType", request.algoType);
        body.put("image", base64(request.imageURLObject));
        return post("GenerateHumanAnimeStyle", body);
    }

    /** A generic call: POSTs the params to their action and returns the parsed JSON. */
    public Map callApi(Params params, OpenApiRequest request, RuntimeOptions runtime) throws Exception {
        return fromJson(post(params.action, params.toMap()), Map.class);
    }
}
