// Stand-in for the legacy Google AdMob SDK (an ad service, not served by any registry): an ad that a
// listener is told about. Nothing is loaded or shown.
package com.google.ads;

public interface Ad {
}
