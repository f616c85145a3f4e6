// Stand-in for Facebook Audience Network: Ad, the common type of the ads passed to listeners.
package com.facebook.ads;

/**
 * Any ad of the stand-in ad service.
 */
public interface Ad {
}
