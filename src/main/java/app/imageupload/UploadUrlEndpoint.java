/*
 * Requests signed upload URLs for a batch of pending hashes and wraps the answer in an immutable
 * result. Each SignUrlResult pairs a status with a map from hash to URL and a set of rejected
 * hashes. The failure factories carry empty collections, so callers can read both without null
 * checks. success and retryableFailure copy their inputs into unmodifiable collections that keep
 * insertion order.
 */
package app.imageupload;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface UploadUrlEndpoint {
  SignUrlResult requestSignedUrls(String projectId, String currentHash, List pendingHashes);

  enum SignStatus { SUCCESS, RETRYABLE_FAILURE, DEFERRED_FAILURE, AUTH_FAILURE }

  final class SignUrlResult {
    private final SignStatus status;
    private final Map urls;
    private final Set rejected;

    private SignUrlResult(SignStatus status, Map urls, Set rejected) {
      this.status = status;
      this.urls = urls;
      this.rejected = rejected;
    }

    public static SignUrlResult authFailure() {
      return new SignUrlResult(SignStatus.AUTH_FAILURE,
          Collections.emptyMap(), Collections.emptySet());
    }

    public static SignUrlResult deferredFailure() {
      return new SignUrlResult(SignStatus.DEFERRED_FAILURE,
          Collections.emptyMap(), Collections.emptySet());
    }

    /**
     * Builds the same DEFERRED_FAILURE status as deferredFailure, so callers see the two as one
     * case.
     */
    public static SignUrlResult endpointFailure() {
      return new SignUrlResult(SignStatus.DEFERRED_FAILURE,
          Collections.emptyMap(), Collections.emptySet());
    }

    public static SignUrlResult retryableFailure(Set rejected) {
      return new SignUrlResult(SignStatus.RETRYABLE_FAILURE,
          Collections.emptyMap(), Collections.unmodifiableSet(new LinkedHashSet(rejected)));
    }

    /**
     * Because the inputs are copied, later changes to the caller's map or set do not reach this
     * result.
     */
    public static SignUrlResult success(Map urls, Set rejected) {
      return new SignUrlResult(SignStatus.SUCCESS,
          Collections.unmodifiableMap(new LinkedHashMap(urls)),
          Collections.unmodifiableSet(new LinkedHashSet(rejected)));
    }

    public Set getRejected() {
      return rejected;
    }

    public SignStatus getStatus() {
      return status;
    }

    public Map getUrls() {
      return urls;
    }
  }
}
