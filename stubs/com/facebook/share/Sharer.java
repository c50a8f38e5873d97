// Stand-in for the Facebook SDK's Sharer: the share service can't be reached here.
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
