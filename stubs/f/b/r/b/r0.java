// Stand-in for the unserved Aliyun videoenhan SDK (job-result request), under the callers'
// obfuscated name.
package f.b.r.b;

public class r0 {

    public String jobId;

    public r0 u(String jobId) {
        this.jobId = jobId;
        return this;
    }
}
