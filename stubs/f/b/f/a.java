// Stand-in for the unserved Aliyun facebody client, under the callers' obfuscated name: sends the
// calls to the configured endpoint (the local server).
package f.b.f;

import java.util.LinkedHashMap;
import java.util.Map;

public class a {

    private final f.b.n.b.a config;

    public a(f.b.n.b.a config) throws Exception {
        this.config = config;
    }

    /** GenerateHumanAnimeStyle; returns the response JSON text. */
    public String m1(f.b.f.b.i4 request, f.b.p.d.a runtime) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("accessKeyId", config.accessKeyId);
        body.put("algoType", request.algoType);
        body.put("image", f.b.p.a.base64(request.imageStream));
        return f.b.p.a.post(config, "GenerateHumanAnimeStyle", body);
    }

    /** A generic call: POSTs the params to their "action" and returns the parsed JSON. */
    public Map d(f.b.n.b.d_2 params, f.b.n.b.c_2 request, f.b.p.d.a runtime) throws Exception {
        return f.b.p.a.fromJson(f.b.p.a.post(config, String.valueOf(params.get("action")), params), Map.class);
    }
}
