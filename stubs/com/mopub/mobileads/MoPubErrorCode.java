/* Stand-in for MoPub's ad error codes; the placeholder banner never fails. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
