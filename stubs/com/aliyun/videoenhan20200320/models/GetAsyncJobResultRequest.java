// Stand-in for the Aliyun videoenhan SDK's job-result request (the SDK's client cannot run here).
package com.aliyun.videoenhan20200320.models;

public class GetAsyncJobResultRequest {

    public String jobId;

    public GetAsyncJobResultRequest setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }
}
