/*
 * Multipart form contract: callers add named text fields and files, then read each kind back as a
 * map.
 */
package com.bravavan.overcome.net;

import java.io.File;
import java.util.Map;

/**
 * 多文件上传/表单操作
 */
public interface MultiPartRequest {

    void addStringUpload(String name, String strings);
    
    void addFileUpload(String name, File file);

    Map<String, String> getStringUploads();

    public Map<String, File> getFileUploads();
}
