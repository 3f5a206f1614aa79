// Stand-in for the legacy AdMob SDK interface com.google.ads.Ad (an ad a listener is told about).
package com.google.ads;

public interface Ad {
}
