// Stand-in for the geetolsdk backend SDK's AliOssBean: the object-storage parameters. There is no
// OSS here, so Utils.getAliOssParam() gives null and nothing builds one.
package com.gtdev5.geetolsdk.mylibrary.beans;

/**
 * Object-storage parameters: the endpoint host image URLs are built on.
 */
public class AliOssBean {
    private String endpoint;

    public String getEndpoint() {
        return endpoint;
    }
}
