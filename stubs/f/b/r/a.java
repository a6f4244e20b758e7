// Stand-in for the unserved Aliyun videoenhan client, under the callers' obfuscated name: sends
// the calls to the configured endpoint (the local server).
package f.b.r;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import f.b.r.b.n0;
import f.b.r.b.r0;

public class a {

    private final f.b.n.b.a config;

    public a(f.b.n.b.a config) throws Exception {
        this.config = config;
    }

    /** GenerateVideo; returns the response JSON text. */
    public String Y(n0 request, f.b.p.d.a runtime) throws Exception {
        List<Map<String, Object>> files = new ArrayList<>();
        for (n0.a file : request.fileList) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", file.type);
            entry.put("fileName", file.fileName);
            entry.put("data", f.b.p.a.base64(file.stream));
            files.add(entry);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("accessKeyId", config.accessKeyId);
        body.put("style", request.style);
        body.put("scene", request.scene);
        body.put("width", request.width);
        body.put("height", request.height);
        body.put("fileList", files);
        return f.b.p.a.post(config, "GenerateVideo", body);
    }

    /** GetAsyncJobResult; returns the response JSON text. */
    public String b0(r0 request, f.b.p.d.a runtime) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("jobId", request.jobId);
        return f.b.p.a.post(config, "GetAsyncJobResult", body);
    }
}
