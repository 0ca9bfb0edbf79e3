/*
 * Pushes one image's bytes to a signed URL and reports success or failure.
 */
package app.imageupload;

public interface ImageUploader {
  UploadResult upload(String signedUrl, byte[] data);

  enum UploadResult {
    SUCCESS,
    FAILURE
  }
}
