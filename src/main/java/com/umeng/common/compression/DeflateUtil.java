/*
 * Compresses a string's bytes, encoded in the given charset, with the default
 * java.util.zip.Deflater, and records the compressed size in a shared static field.
 */
package com.umeng.common.compression;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class DeflateUtil {
	/**
	 * Reset to zero and recounted on every call with non-empty content; empty content leaves the
	 * previous value in place.
	 */
	public static int deflatedLength;     //存储压缩得到的数组的长度

    public static byte[] compress(String content, String charsetName) throws IOException {

        byte[] retByte = null;
        // Empty content skips compression and returns null.
        if (StringUtils.isEmpty(content) == false) {
            Deflater compresser = new Deflater();   //java.util.zip.Deflater
            compresser.setInput(content.getBytes(charsetName));
            // finish() marks the input as complete, so the loop below runs until finished()
            // reports true.
            compresser.finish();

            final int bytesPerKB = 1024;
            final int cacheSizeKB = 8;
            byte[] bytes = new byte[cacheSizeKB * bytesPerKB];

            ByteArrayOutputStream bos = null;      //接收压缩值的容器
            deflatedLength = 0;

            try {
                bos = new ByteArrayOutputStream();
                while (!compresser.finished()) {
                    // deflate returns how many bytes it wrote, up to 8192, and only that many are
                    // copied out.
                    int compressedLength = compresser.deflate(bytes);
                    deflatedLength += compressedLength;      //累加值可以用来查看最后长度     
                    bos.write(bytes, 0, compressedLength);
                }
                compresser.end();
            } finally {

                if (bos != null) {
                    bos.close();
                }
            }
            retByte = bos.toByteArray();
        }
        return retByte;
    }
    
}
