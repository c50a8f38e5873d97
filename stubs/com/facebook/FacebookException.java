// Stand-in for the Facebook SDK's FacebookException: the share service can't be reached here.
package com.facebook;

public class FacebookException extends RuntimeException {
}
